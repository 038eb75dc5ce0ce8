/*
 * Converts strings to and from Base64 with the platform default charset, and decoding exactly
 * reverses encoding.
 */
package utils;

import org.apache.commons.codec.binary.Base64;

public class CodificacaoUtils {

	public static String codificarSenha(String str) {
		return new String(Base64.encodeBase64(str.getBytes()));
	}

	public static String decodificarSenha(String str) {
		byte[] decoded = Base64.decodeBase64(str.getBytes());
		return new String(decoded);
	}

}
