package dralabex.politicalMap.game;

/**
 * Difficulty (nivel de dificultad) representa el nivel de dificultad
 * fácil o difícil.
 */
public final class Difficulty
{
	/**
	 * Holds one of "facil", "dificil" or "sinSeleccionar"; only "dificil" changes game behaviour
	 * through isHard.
	 */
	private String difficulty;

	/**
	 * Construye el nivel de dificultad con la configuración por defecto
	 */
	public Difficulty()
	{
		difficulty = "sinSeleccionar";
	}

	/**
	 * Establece la dificultad a travéz del string pasado como parámetro
	 * @param difficulty string que representa la dificultad
	 */
    public final void setDifficulty(String difficulty)
    {
        // Unknown values are ignored silently, keeping the previous difficulty; a null argument
        // throws.
        if(difficulty.equals("facil") || difficulty.equals("dificil") || difficulty.equals("sinSeleccionar"))
        {
            this.difficulty = difficulty;
        }
    }

	/**
	 * Consulta si la dificultad del juego es difícil
	 * @return true si la dificultad es difícil o false en caso contrario
	 */
	public final boolean isHard()
	{
		return difficulty.equals("dificil");
	}

	/**
	 * Establece la dificultad a nivel fácil
	 */
	public final void setEasy()
	{
		difficulty = "facil";
	}

	/**
	 * Establece la dificultad a nivel difícil
	 */
	public final void setHard()
	{
		difficulty = "dificil";
	}

	/**
	 * Devuelve la dificultad como un string.
	 * @return string que representa la dificultad como un string
	 */
	public final String toString()
	{
		return difficulty;
	}

}
