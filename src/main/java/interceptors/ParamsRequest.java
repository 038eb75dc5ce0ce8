/*
 * Serializable holder of named request parameters. The LinkedHashMap keeps insertion order, and a
 * repeated key overwrites the earlier value.
 */
package interceptors;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public class ParamsRequest implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private Map<String, Object> mapParametros = new LinkedHashMap<>();

	/**
	 * Replaces the map outright. After a null argument, adicionaParametros throws.
	 */
	public void setMapParametros(Map<String, Object> mapParametros) {
		this.mapParametros = mapParametros;
	}

	public Map<String, Object> getMapParametros() {
		return mapParametros;
	}
	
	public void adicionaParametros(String key, Object valor){
		mapParametros.put(key,valor);
	}
}
