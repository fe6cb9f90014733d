/*
 * Picks the menu that toggles the current shared sound flag.
 */
package dralabex.settings;

import dralabex.rusiaMap.R;

public final class SoundSettings {
	public static boolean soundOn = true;
	
	public static int getSoundMenu() {
		return soundOn ? R.menu.menu_juego_sonidooff : R.menu.menu_juego_sonidoon;
	}
}
