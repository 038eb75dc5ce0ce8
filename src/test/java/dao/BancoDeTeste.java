package dao;

import exception.BusinessException;

import model.Modelo;
import model.Status;

import service.EntidadeValidatorService;
import utils.HibernateUtil;

/* Base dos testes que usam o banco: o hibernate.cfg.xml dos testes aponta para app_db_test. */
public class BancoDeTeste {

	/**
	 * pai_id is cleared first so FUNCAO rows that refer to other FUNCAO rows do not block the
	 * delete.
	 */
	public static void limpar() {
		// Any session left over from earlier work is closed so the cleanup runs in a fresh one.
		HibernateUtil.closeSession();
		HibernateUtil.beginTransaction();
		for (String sql : new String[] { "update FUNCAO set pai_id = null", "delete from FUNCAO", "delete from MODELO" }) {
			HibernateUtil.currentSession().createSQLQuery(sql).executeUpdate();
		}
		HibernateUtil.commit();
	}

	/* grava um Modelo como uma requisicao: transacao propria, sessao fechada no fim */
	public static Modelo salvarModelo(String nome, Status status) throws BusinessException {
		Modelo modelo = new Modelo();
		modelo.setNome(nome);
		modelo.setStatus(status);
		HibernateUtil.beginTransaction();
		// If validation fails, this throws before commit and leaves the transaction open. The
		// caller must roll back.
		dinamicoDao().salvarObjeto(modelo);
		HibernateUtil.commit();
		HibernateUtil.closeSession();
		return modelo;
	}

	public static DinamicoDao dinamicoDao() {
		return comValidador(new DinamicoDao());
	}

	/**
	 * No injection runs in tests, so each DAO gets its validator set here.
	 */
	public static <T extends HibernateDao<?>> T comValidador(T dao) {
		dao.setEntidadeValidatorService(new EntidadeValidatorService());
		return dao;
	}
}
