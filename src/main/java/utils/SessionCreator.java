package utils;

import javax.enterprise.context.RequestScoped;
import javax.enterprise.inject.Produces;

import org.hibernate.Session;

//Usando para produzir o bean Session do Hibernate
@RequestScoped
public class SessionCreator {

	/**
	 * Request scope means the producer runs at most once per request, and all injections in that
	 * request share its Session.
	 */
	@Produces
	@RequestScoped
	public Session getInstance() {
		return HibernateUtil.currentSession();
	}
}
