package dralabex.politicalMap.game;

/**
 * Clase selección del país.
 *
 */
public final class CountrySelection {
	/**
	 * Starts unselected; only "rusia" can replace this value.
	 */
	private String country = "sinseleccionar";
	
	/**
	 * Establece el país seleccionado.
	 * @param country Nombre del país.
	 */
	public final void setCountry(String country) {
		// Any other name is ignored and keeps the previous value; a null argument throws here.
		if(country.equals("rusia")) {
			this.country = country;
		}
	}

	/**
	 * Determina si el país seleccionado es la federación rusa.
	 * @return SI el país es la federación rusa, NO en caso contrario.
	 */
	public final boolean isRussia() {
		return country.equals("rusia");
	}

	/**
	 * Selecciona la federación rusa.
	 */
	public final void selectRussia() {
		country = "rusia";
	}
	
	/**
	 * Obtiene el país seleccionado.
	 * @return El país seleccionado.
	 */
	@Override
	public final String toString() {
		return country;
	}
}
