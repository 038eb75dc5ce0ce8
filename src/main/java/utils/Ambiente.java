/*
 * Lists the three runtime environments, each carrying the lowercase folder name that AmbienteUtils
 * puts into resource paths.
 */
package utils;

public enum Ambiente {

	PRODUCAO("producao"), DESENVOLVIMENTO("desenvolvimento"), HOMOLOGACAO("homologacao");

	private String ambiente;

	private Ambiente(String ambiente) {
		this.ambiente = ambiente;
	}

	/**
	 * Changes the name held by the shared enum constant, so every later getAmbiente and
	 * getResource call sees it.
	 */
	public void setAmbiente(String ambiente) {
		this.ambiente = ambiente;
	}

	public String getAmbiente() {
		return ambiente;
	}


}
