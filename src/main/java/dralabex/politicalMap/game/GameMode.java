package dralabex.politicalMap.game;

/**
 * Clase GameMode representa los diferentes modos de juego existentes
 */
public final class GameMode {
	
	/**
	 * Holds "Aprender", "Paises", "PaisesCapitales", "Capitales", or the default "sinSelecionar".
	 */
	private String mode;

	/**
	 * Construye el modo de juego con la configuración por defecto
	 */
	public GameMode()
	{
		this.mode = "sinSelecionar";
	}
	
	/**
	 * Permite definir el modo del juego a través de un string
	 * @param mode string que representa el modo del juego
	 */
	public final void setMode(String mode)
	{
		// Values outside this list are ignored and leave the mode as it is; a null argument
		// throws.
		if (mode.equals("Aprender") || mode.equals("Paises") || mode.equals("PaisesCapitales") || mode.equals("Capitales") || mode.equals("Aprender"))
		{
			this.mode = mode;
		}
	}
	
	/**
	 * Consulta si el modo del juego es países y capitales
	 * @return true si el modo de juego son países y capitales o false en caso contrario
	 */
	public final boolean isCapitalsAndCountries()
	{
		// These checks compare exact strings, so the default mode matches none of them and plays
		// like "Paises".
		return mode.equals("PaisesCapitales");
	}
	
	/**
	 * Consulta si el modo del juego es capitales
	 * @return true si el modo de juego son capitales o false en caso contrario 
	 */
	public final boolean isCapitals()
	{
		return mode.equals("Capitales");
	}
	
	/**
	 * Consulta si el modo de juego es de aprendizaje 
	 * @return true si el modo de juego es de aprendizaje o false en caso contrario
	 */
	public final boolean isLearning()
	{
		return mode.equals("Aprender");
	}
	
	/**
	 * Establece el modo de juego en países 
	 */
	public final void setCountries()
	{
		mode = "Paises";
	}
	
	/**
	 * Establece el modo de juego en países y capitales
	 */
	public final void setCountriesAndCapitals()
	{
		mode = "PaisesCapitales";
	}
	
	/**
	 * Establece el modo de juego en capitales
	 */
	public final void setCapitals()
	{
		mode = "Capitales";
	}
	
	/**
	 * Establece el modo de juego en aprendizaje
	 */
	public final void setLearning()
	{
		mode = "Aprender";
	}
		
	/**
	 * Retorna el modo de juego como un string
	 * @return el modo de juego como un string
	 */
	public final String toString()
	{
		return mode;
	}
}
