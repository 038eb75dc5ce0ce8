package utils;

import java.util.ResourceBundle;

public class ConfigUtils {

	public static String getValorIntercionalizado(String chave) {
		ResourceBundle bundle = ResourceBundle.getBundle("messages");
		return bundle.containsKey(chave) ? bundle.getString(chave) : chave;
	}

	public static String getValorIntercionalizadoBranco(String chave) {
		ResourceBundle bundle = ResourceBundle.getBundle("messages");
		return bundle.containsKey(chave) ? bundle.getString(chave) : "";
	}
}
