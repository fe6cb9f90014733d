package dralabex.politicalMap.menu;

/**
 * Available menu screens.
 * This controls what screen has to be shown when pressing "back".
 */
enum Screen {
	/**
	 * The back key handles only submenu and niveles. From menu it falls through to the default
	 * handling.
	 */
	menu, submenu, niveles;
}
