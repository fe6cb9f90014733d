package dralabex.politicalMap.library.imagezoom;

import dralabex.politicalMap.game.Score;

/**
 * Donde el juego muestra la puntuación y el texto de la pregunta.
 */
public interface InfoView {
	/**
	 * Receives the whole Score; the implementation picks the format.
	 */
	void showScore(Score score);

	/**
	 * An empty text leaves the question line blank.
	 */
	void showText(CharSequence text);
}
