/*
 * Loads the development Hibernate configuration and runs SchemaUpdate with both flags set, which
 * prints the DDL to the console and applies it to the database, then prints any errors that were
 * collected.
 */
package utils;

import java.util.List;

import org.hibernate.cfg.Configuration;
import org.hibernate.tool.hbm2ddl.SchemaUpdate;

public class GerarBanco {

	@SuppressWarnings("deprecation")
	public static void main(String[] args) {
		Configuration configuration = new Configuration();
		configuration.configure("/desenvolvimento/hibernate.cfg.xml");

		try {
			SchemaUpdate schemaUpdate = new SchemaUpdate(configuration);
			schemaUpdate.execute(true, true);

			// SchemaUpdate stores failed statements in a list, so they are printed after the run.
			List<Exception> exceptions = schemaUpdate.getExceptions();
			for (Exception e : exceptions) {
				e.printStackTrace();
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}

	}
}
