package dralabex.politicalMap.library.imagezoom;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import dralabex.politicalMap.game.Score;

/**
 * Muestra la puntuación y la pregunta en los TextView de la pantalla del mapa.
 */
public final class ScoreDisplay implements InfoView {
	/**
	 * The activity is kept to find its current views after the layout is rebuilt.
	 */
	private final Activity activity;
	private final TextView score;
	private final TextView question;

	public ScoreDisplay(Activity activity, TextView score, TextView question) {
		this.activity = activity;
		this.score = score;
		this.question = question;
	}

	public final void showScore(Score score) {
		current(this.score).setText(score.toDisplayString());
	}

	public final void showText(CharSequence text) {
		current(this.question).setText(text);
	}

	/** Al recargar el layout la actividad tiene vistas nuevas con el mismo id. */
	private TextView current(TextView view) {
		View found = activity.findViewById(view.getId());
		// If the activity has no TextView with that id, the view passed in is written instead.
		return found instanceof TextView ? (TextView) found : view;
	}
}
