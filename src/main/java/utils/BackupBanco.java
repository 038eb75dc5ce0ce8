/*
 * Copies a MySQL database from one server to another. It dumps the database with mysqldump into a
 * local file, then loads that file with the mysql client, running both through a shell. Afterwards
 * it prints the server, database and login parsed from two Hibernate configuration files. Every
 * connection setting comes from a system property, with a built-in fallback.
 */
package utils;

import java.util.HashMap;
import java.util.Map;

import org.hibernate.cfg.Configuration;

public class BackupBanco {

	/**
	 * The path is relative, so the dump is written to and read from the working directory, and
	 * backup and restore share it.
	 */
	private static String file = "fileback.sql";

	/**
	 * Each value can be overridden with a -D property of the same name; the second argument is
	 * used otherwise.
	 */
	private static String serverBackup = System.getProperty("serverBackup", "10.0.1.111");
	private static String dbUserNameBackup = System.getProperty("dbUserNameBackup", "app_user");
	private static String dbPasswordBackup = System.getProperty("dbPasswordBackup", "<DB_PASSWORD>");
	private static String dbNameBackup = System.getProperty("dbNameBackup", "app_db");

	private static String serverRestore = System.getProperty("serverRestore", "localhost");
	private static String dbUserNameRestore = System.getProperty("dbUserNameRestore", "app_user");
	private static String dbPasswordRestore = System.getProperty("dbPasswordRestore", "<DB_PASSWORD>");
	private static String dbNameRestore = System.getProperty("dbNameRestore", "app_db");

	public static void main(String[] args) {
		// Order matters: restore reads the file backup just wrote, and it runs even when backup
		// reported failure.
		backup();
		restore();

		Map<String, String> homologacao = getConfiguration("/homologacao/hibernate.cfg.xml"); // homologação
		Map<String, String> desenvolvimento = getConfiguration("/desenvolvimento/hibernate.cfg.xml");

		System.out.println(homologacao);
		System.out.println(desenvolvimento);
	}

	private static void backup() {
		try {
			// With -B and --add-drop-database the dump drops and recreates the database itself.
			String expr = "/usr/local/bin/mysqldump -h " + serverBackup + " -u" + dbUserNameBackup + " -p" + dbPasswordBackup + " --add-drop-database -B " + dbNameBackup + " > " + file;

			// A shell is needed because the > redirection is shell syntax, not something
			// Runtime.exec handles.
			String[] comando = new String[]{ "/bin/sh", "-c", expr };

			Runtime runtime = Runtime.getRuntime();
			Process proc = runtime.exec(comando);

			int exitVal = proc.waitFor();
			if (exitVal == 0) {
				System.out.println("Backup created successfully!");
			} else {
				System.out.println("Could not create the backup");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void restore() {
		try {
			String expr = "/usr/local/bin/mysql -h " + serverRestore + " -u" + dbUserNameRestore + " -p" + dbPasswordRestore + " " + dbNameRestore + " < " + file;

			String comando[] = new String[] { "/bin/bash", "-c", expr };

			Runtime runtime = Runtime.getRuntime();
			Process proc = runtime.exec(comando);

			int exitVal = proc.waitFor();
			if (exitVal == 0) {
				System.out.println("Restored successfully!");
			} else {
				System.out.println("Could not restore the backup!");
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@SuppressWarnings("deprecation")
	private static Map<String, String> getConfiguration(String hibernateCfgXml) {
		Configuration configuration = new Configuration();
		configuration.configure(hibernateCfgXml);

		String url_xml = configuration.getProperty("hibernate.connection.url");
		String[] url = url_xml.substring(url_xml.indexOf("://") + 3, url_xml.length()).split("/");

		Map<String, String> map = new HashMap<>();
		map.put("server", url[0]);
		map.put("database", url[1]);
		// Callers must read the username under this exact key, usuarioname.
		map.put("usuarioname", configuration.getProperty("hibernate.connection.username"));
		map.put("password", configuration.getProperty("hibernate.connection.password"));

		return map;
	}

}
