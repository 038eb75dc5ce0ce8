/*
 * Reads the environment name once, when the class loads, from config_geral.properties and uses it
 * to build resource paths under that environment's folder.
 */
package utils;

import java.io.File;
import java.util.Properties;

public class AmbienteUtils {

	private static final String PROPERTIES_FILE = "config_geral.properties";
	private static String ambiente;

	// Lê o arquivo de propriedades e seta 'ambiente'
	static {
		Properties properties = null;
		try {
			properties = PropertiesUtils.loadProperties(PROPERTIES_FILE);
		} catch(Exception e) {
			e.printStackTrace();
		}

		ambiente = properties.getProperty("ambiente");
	}

	public static Ambiente getAmbienteExecutando(){
        // valueOf is case-sensitive, so the property must hold the constant name, e.g.
        // DESENVOLVIMENTO, not desenvolvimento.
        return Ambiente.valueOf(ambiente);
    }

	public static String getResource(String string) {
		// E.g. DESENVOLVIMENTO with "hibernate.cfg.xml" on Unix gives
		// "/desenvolvimento/hibernate.cfg.xml".
		String resource = File.separator +  AmbienteUtils.getAmbienteExecutando().getAmbiente() + File.separator + string;
		return resource;
	}

}
