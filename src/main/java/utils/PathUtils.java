/*
 * Builds file or URL paths by joining a base, a list of directories and an optional file name. The
 * plain variant always uses the local File.separator. The dynamic variant reloads two properties
 * files on each call. It uses a bucket URL joined with '/' when the configured storage type is
 * "amazon", and the local path otherwise. Its three static fields are overwritten on every call
 * and are shared by all callers.
 */
package utils;

import java.io.File;
import java.util.Properties;

public class PathUtils {

	private static String tipoArmazenamentoImagem;
	private static String urlRelativaImagem;
	private static String bucketName;

	private static final String PROPERTIES_FILE = "config_geral.properties";
	private static final String PROPERTIES_FILE_AMAZON = "config_amazon.properties";
	

	/**
	 * Example on Unix: realPath "/app", directories "img" and "user", file "a.png" gives
	 * "/app/img/user/a.png". A null or empty file name leaves a trailing separator:
	 * "/app/img/user/".
	 */
	public static String retornaCaminhoDoDiretorio(String realPath, String nomeArquivo, String ... listDiretorios){

		String diretorio = realPath + File.separator;
		
		for (String string : listDiretorios) {
			diretorio += string + File.separator;
		}

		if (nomeArquivo != null && !nomeArquivo.isEmpty())
		diretorio += nomeArquivo;
		
		return diretorio;
	}

	public static boolean isWindows() {
		// Windows is recognised by its backslash file separator.
		return System.getProperty("file.separator").equals("\\");
	}
	public static String retornaCaminhoDoDiretorioDinamico(String realPath, String nomeArquivo, String ... listDiretorios) throws Exception{
		
		Properties properties = PropertiesUtils.loadProperties(PROPERTIES_FILE);
		Properties propertiesAmazon = PropertiesUtils.loadProperties(PROPERTIES_FILE_AMAZON);
		tipoArmazenamentoImagem = properties.getProperty("tipoArmazenamentoImagem");
		urlRelativaImagem = propertiesAmazon.getProperty("urlBucket");
		bucketName = propertiesAmazon.getProperty("bucketName");

		String diretorio = null;
		String separador = null;
		// The tipoArmazenamentoImagem key must be present; if it is missing the value is null and
		// `equals` throws NullPointerException.
		if (tipoArmazenamentoImagem.equals("amazon")){
			// realPath is ignored here. Example: urlBucket U, bucketName B, directory "img", file
			// "a.png" gives "U/B/img/a.png".
			diretorio = urlRelativaImagem + "/" + bucketName + "/";
			separador = "/";
		}else{
			diretorio = realPath + File.separator;
			separador = File.separator;
		}
		
		for (String string : listDiretorios) {
			diretorio += string + separador;
		}

		if (nomeArquivo != null && !nomeArquivo.isEmpty())
		diretorio += nomeArquivo;
		
		return diretorio;
	}
	
}
