package utils;

import java.util.List;

import org.hibernate.cfg.Configuration;
import org.hibernate.tool.hbm2ddl.SchemaUpdate;

public class GerarBanco {

	@SuppressWarnings("deprecation")
	public static void main(String[] args) {
		Configuration ac = new Configuration();
		ac.configure("/desenvolvimento/hibernate.cfg.xml");

		try {
			SchemaUpdate se = new SchemaUpdate(ac);
			se.execute(true, true);

			List<Exception> exceptions = se.getExceptions();
			for (Exception e : exceptions) {
				e.printStackTrace();
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}

	}
}
