/*
 * Collects HTML attribute name/value pairs in a HashMap and renders them as key="value" text with
 * escaping. A nested Parametros value is rendered inline in place of its key. Output order follows
 * HashMap iteration, not insertion.
 */
package tag;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class Parametros  {

	private Map<String,Object> parametros = new HashMap<String,Object>();

	public Parametros() {
	}

	/**
	 * The given map is used directly, not copied.
	 */
	public Parametros(Map<String,Object> parametros) {
		this.parametros = parametros;
	}

	public Parametros(String key, String value) {
	    add(key,value);
	}

	public String process() {
		if (parametros == null) {
			return "";
		}
		String retorno = "";
		for (Map.Entry<String, Object> entry : parametros.entrySet()) {
			// A nested map's own key is dropped, so {data: {data-source: x}} renders as
			// data-source="x". Each pair ends with a space.
			if (entry.getValue().getClass().equals(Parametros.class)) {
				retorno += ((Parametros)entry.getValue()).process();
			} else {
				retorno += entry.getKey()+"=\""+escaparAtributo(String.valueOf(entry.getValue()))+"\" ";
			}
		}
		return retorno;
	}


	/**
	 * Escapes character by character, so & in the input is never escaped twice; a"b becomes
	 * a&quot;b.
	 */
	static String escaparAtributo(String valor) {
		StringBuilder sb = new StringBuilder(valor.length());
		for (int i = 0; i < valor.length(); i++) {
			char c = valor.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Null values are ignored; an existing key is overwritten, so the later value wins.
	 */
	public Parametros add(String key,String value) {
		if (value != null) {
			parametros.put(key, value);
		}

		return this;
	}

	public Parametros addSeNaoVazio(String key, String value) {
		if (value != null && !value.isEmpty()) {
			parametros.put(key, value);
		}
		return this;
	}

	/**
	 * For false with a null valueNo, any existing entry is left untouched.
	 */
	public Parametros add(String key,Boolean value, String valueYes, String valueNo) {
		if (value != null) {
			if (value) {
				parametros.put(key, valueYes);
			} else if (valueNo != null) {
				parametros.put(key, valueNo);
			}
		}
		return this;
	}

	public Parametros add(String key,Parametros value) {
		if (value != null) {
			parametros.put(key, value);
		}
		return this;
	}

	@Override
	public String toString() {
		return process();
	}

	public void addAll(Parametros parametros2) {
		parametros.putAll(parametros2.getParametros());
	}

	/**
	 * Read-only view; changes must go through the add methods.
	 */
	public Map<String, Object> getParametros() {
		return Collections.unmodifiableMap(parametros);
	}

}
