/*
 * Loads a properties file from the classpath by resource name. A missing resource throws
 * FileNotFoundException, and the stream is closed by try-with-resources.
 */
package utils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class PropertiesUtils {

	public static Properties loadProperties(String nome) throws IOException {
		try (InputStream arquivo = PropertiesUtils.class.getClassLoader().getResourceAsStream(nome)) {
			if (arquivo == null) {
				throw new FileNotFoundException(nome);
			}
			Properties properties = new Properties();
			properties.load(arquivo);
			return properties;
		}
	}
}
