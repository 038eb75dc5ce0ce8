/*
 * Reads keys from the "messages" resource bundle for the default locale. When the key is missing,
 * one method falls back to the key itself and the other to an empty string.
 */
package utils;

import java.util.ResourceBundle;

public class ConfigUtils {

	public static String getValorInternacionalizado(String chave) {
		return valorOu(chave, chave);
	}

	public static String getValorInternacionalizadoBranco(String chave) {
		return valorOu(chave, "");
	}

	private static String valorOu(String chave, String padrao) {
		ResourceBundle bundle = ResourceBundle.getBundle("messages");
		// The containsKey check avoids the MissingResourceException that getString throws for an
		// absent key.
		return bundle.containsKey(chave) ? bundle.getString(chave) : padrao;
	}
}
