package dralabex.politicalMap.game;

/**
 * Enumerate events that produce sounds into game
 */
enum SoundEvent
{
	/**
	 * Each event maps to one shared sound player in GameController.playSound.
	 */
	correcto,
	intento_erroneo,
	error,
	terminar_partida,
	agua
}
