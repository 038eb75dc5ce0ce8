package utils;

import javax.servlet.ServletRequestEvent;
import javax.servlet.ServletRequestListener;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;
import org.hibernate.boot.registry.StandardServiceRegistryBuilder;
import org.hibernate.cfg.Configuration;

/**
 * Uma SessionFactory para a aplicacao e uma sessao por thread de requisicao.
 * Registrado no web.xml, fecha a sessao da thread ao fim de cada requisicao.
 */
public class HibernateUtil implements ServletRequestListener {

	/**
	 * Built once when the class loads, from hibernate.cfg.xml. A configuration error there leaves
	 * the class unusable.
	 */
	private static final SessionFactory sessionFactory = criarSessionFactory();
	private static final ThreadLocal<Session> sessaoDaThread = new ThreadLocal<Session>();

	private static SessionFactory criarSessionFactory() {
		Configuration configuration = new Configuration().configure(AmbienteUtils.getResource("hibernate.cfg.xml"));
		return configuration.buildSessionFactory(
				new StandardServiceRegistryBuilder().applySettings(configuration.getProperties()).build());
	}

	/**
	 * Opens a new session when the thread has none or its session was closed.
	 */
	public static Session currentSession() {
		Session session = sessaoDaThread.get();
		if (session == null || !session.isOpen()) {
			session = sessionFactory.openSession();
			sessaoDaThread.set(session);
		}
		return session;
	}

	public static void beginTransaction() {
		currentSession().beginTransaction();
	}

	public static void commit() {
		currentSession().getTransaction().commit();
	}

	/**
	 * Only an active transaction is rolled back; one already committed is left alone.
	 */
	public static void rollback() {
		Transaction transaction = currentSession().getTransaction();
		if (transaction.isActive()) {
			transaction.rollback();
		}
	}

	/* fecha a sessao da thread; uma transacao que ficou aberta nao passa para a proxima requisicao */
	public static void closeSession() {
		Session session = sessaoDaThread.get();
		if (session != null && session.isOpen()) {
			rollback();
			session.close();
		}
		// Always cleared, so a pooled thread starts its next request without this session.
		sessaoDaThread.remove();
	}

	@Override
	public void requestInitialized(ServletRequestEvent evento) {
	}

	@Override
	public void requestDestroyed(ServletRequestEvent evento) {
		// Runs at the end of every request, so each request starts with a fresh session.
		closeSession();
	}
}
