package dralabex.settings;

public final class GameConfig {
	public static int levelEasy = 1;
	public static int levelHard = 2;
	/**
	 * levelMax is derived from levelHard at class load, so with levelHard at 2 it is 5; changing
	 * levelHard later at run time does not update it.
	 */
	public static int levelMax = levelHard + 3;
	
	public static int getImageSize() {
		return 450;
	}
	
	public static String getImageName(String imgName) {
		// Builds the asset name around the key, e.g. "madrid" gives "img_madrid.jpg".
		return "img_" + imgName + ".jpg";
	}
	
	/** Fichero de mapa */
	public static String mapImageFile = "PoliticalMap.png";
	/** Fichero de caracteristicas del juego. */
	public static String configFile = "politicalmap.dralabex.config";
	
	public static String europeKey = "europa";
	public static String languageKey = "idioma";
	public static String commentKey = "comentario";
	public static String gamesKey = "masjuegos";
	public static String imageConfigKey = "configuracionimg";
	
	/** Preguntar para cada país */
	private static boolean askQuestions = false;
	
	/**
	 * Establece si hay que preguntar la capital de cada país o no
	 * @param value SI hay que preguntar, NO hay que preguntear.
	 */
	public static void setAskQuestions(boolean value) {
		// The flag is static, so it is shared by every game and survives until the process ends.
		askQuestions = value;
	}
	/** Obtiene si se pregunta la capital del país o se juega sin preguntar */
	public static boolean isAskQuestions() {
		return askQuestions;
	}

	/**
	 * Only delegates to the superclass; it is final, so subclasses cannot add cleanup here.
	 */
	@Override
	protected final void finalize() throws Throwable {
		super.finalize();
	}
}
