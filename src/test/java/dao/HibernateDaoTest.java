/*
 * Tests HibernateDao through DinamicoDao and FuncaoDao against the test database. It covers fluent
 * queries with criteria, ordering and paging, deletes hidden from later queries, validation on
 * save, and uncommitted work being dropped when the session closes. Each test starts from tables
 * emptied by BancoDeTeste.limpar and closes the session at the end. Writes sit between
 * beginTransaction and commit, and reads use a new DAO after the session is closed, so they see
 * the database instead of cached objects.
 */
package dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import br.com.fredericci.datatables.Page;
import br.com.fredericci.datatables.PageRequest;

import converter.PageRequestCustom;

import exception.BusinessException;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import model.Funcao;
import model.Modelo;
import model.Status;
import model.TipoFuncao;

import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import utils.HibernateUtil;

public class HibernateDaoTest {

	@Before
	public void limpar() {
		BancoDeTeste.limpar();
	}

	@After
	public void fecharSessao() {
		HibernateUtil.closeSession();
	}

	@Test
	public void salvaListaPaginaEApagaLogicamente() throws BusinessException {
		Modelo alfa = BancoDeTeste.salvarModelo("Alfa", Status.ATIVO);
		BancoDeTeste.salvarModelo("Beta", Status.INATIVO);
		BancoDeTeste.salvarModelo("Gama", Status.ATIVO);
		HibernateUtil.closeSession();

		DinamicoDao dao = BancoDeTeste.dinamicoDao();
		// Only ATIVO rows sorted by name: Alfa and Gama, with Beta skipped.
		List<Object> ativos = dao.criarConsulta(Modelo.class).comCriterion(Restrictions.eq("status", Status.ATIVO))
				.ordenandoPor(Order.asc("nome")).retornarListaDeObject();
		assertEquals(Arrays.asList("Alfa", "Gama"), Arrays.asList(((Modelo) ativos.get(0)).getNome(), ((Modelo) ativos.get(1)).getNome()));

		// A request for start 1 and length 1 with no extra filters. Sorted by name, the page holds
		// only the second record, Beta, while the total still counts all three.
		PageRequestCustom pedido = new PageRequestCustom(new PageRequest(1, 1, null, "3"), new HashMap<String, String>());
		Page<?> pagina = dao.criarConsulta(Modelo.class).comPageRequest(pedido).ordenandoPor(Order.asc("nome")).paginate();
		assertEquals(3, pagina.getTotal());
		assertEquals("Beta", ((Modelo) pagina.getContent().get(0)).getNome());

		// This window differs from a page. The list keeps the size of the whole result, three,
		// with null wherever a row falls outside it, so only index 1 holds Beta.
		List<Object> paginada = dao.criarConsulta(Modelo.class).comCriterion(Restrictions.isNotNull("id")).ordenandoPor(Order.asc("nome"))
				.paginandoDe(1).ate(1).retornarListaDeObject();
		assertEquals(3, paginada.size());
		assertEquals(Arrays.asList(null, "Beta", null), Arrays.asList(paginada.get(0), ((Modelo) paginada.get(1)).getNome(), paginada.get(2)));

		// The delete commits in its own transaction. Afterwards both the plain query and the paged
		// total leave the record out.
		HibernateUtil.beginTransaction();
		dao.apagarObject(dao.obter(Modelo.class, alfa.getId()));
		HibernateUtil.commit();
		HibernateUtil.closeSession();

		// A new DAO after the session was closed reads the state left by the commit.
		DinamicoDao novoDao = BancoDeTeste.dinamicoDao();
		assertEquals(2, novoDao.criarConsulta(Modelo.class).retornarListaDeObject().size());
		assertEquals(2, novoDao.criarConsulta(Modelo.class).comPageRequest(pedido).paginate().getTotal());
	}

	@Test
	public void naoSalvaEntidadeInvalida() {
		try {
			// An empty name fails validation on save with BusinessException carrying "nome.null".
			// The rollback then drops the open transaction, and no row is found.
			BancoDeTeste.salvarModelo("", Status.ATIVO);
			fail();
		} catch (BusinessException e) {
			assertEquals("nome.null", e.getMessage());
		}
		HibernateUtil.rollback();
		assertNull(BancoDeTeste.dinamicoDao().criarConsulta(Modelo.class).retornarUnicoObjetoSemExcecao());
	}

	@Test
	public void transacaoAbertaNaoPassaDaRequisicao() throws BusinessException {
		Modelo modelo = new Modelo();
		modelo.setNome("Alfa");
		modelo.setStatus(Status.ATIVO);
		// This transaction is never committed. Closing the session must discard the insert, so the
		// next read finds nothing.
		HibernateUtil.beginTransaction();
		BancoDeTeste.dinamicoDao().salvarObjeto(modelo);
		HibernateUtil.closeSession();
		assertNull(BancoDeTeste.dinamicoDao().criarConsulta(Modelo.class).retornarUnicoObjetoSemExcecao());
	}

	@Test
	public void atualizacaoMantemDataDeCadastro() throws BusinessException {
		Modelo salvo = BancoDeTeste.salvarModelo("Alfa", Status.ATIVO);
		HibernateUtil.closeSession();

		// The form object sets only id, name and status, so atualizar must keep the stored
		// cadastradoEm instead of taking the form's.
		Modelo doFormulario = new Modelo();
		doFormulario.setId(salvo.getId());
		doFormulario.setNome("Alfa 2");
		doFormulario.setStatus(Status.ATIVO);
		HibernateUtil.beginTransaction();
		BancoDeTeste.dinamicoDao().atualizar(doFormulario);
		HibernateUtil.commit();
		HibernateUtil.closeSession();

		Modelo lido = (Modelo) BancoDeTeste.dinamicoDao().criarConsulta(Modelo.class).retornarUnicoObjetoSemExcecao();
		assertEquals("Alfa 2", lido.getNome());
		// Compared in whole seconds, so a time stored without its milliseconds still matches:
		// 1234567 ms and 1234000 ms both give 1234.
		assertEquals(salvo.getCadastradoEm().getTime() / 1000, lido.getCadastradoEm().getTime() / 1000);
	}

	@Test
	public void funcoesPrincipaisAtivasEmOrdem() throws BusinessException {
		HibernateUtil.beginTransaction();
		FuncaoDao dao = BancoDeTeste.comValidador(new FuncaoDao());
		// Segunda is saved before Primeira, so the expected order has to come from the query and
		// not from insertion.
		Funcao segunda = new Funcao("listar", null, "/b", 2, TipoFuncao.PAGINA, null, null, "Segunda");
		Funcao primeira = new Funcao("listar", null, "/a", 1, TipoFuncao.PAGINA, null, null, "Primeira");
		Funcao inativa = new Funcao("listar", null, "/c", 0, TipoFuncao.PAGINA, null, null, "Inativa");
		// Inactive, so it must be left out.
		inativa.setStatus(Status.INATIVO);
		for (Funcao funcao : new Funcao[] { segunda, primeira, inativa }) {
			dao.salvarComFlush(funcao);
		}
		// A further Funcao linked to Primeira must also be left out, leaving exactly two results.
		dao.salvarComFlush(new Funcao("listar", null, "/a/1", 0, TipoFuncao.ACAO, null, null, "Filha", primeira));
		HibernateUtil.commit();
		HibernateUtil.closeSession();

		List<Funcao> principais = BancoDeTeste.comValidador(new FuncaoDao()).procurarAtivaPrincipal();
		assertEquals(2, principais.size());
		assertEquals("Primeira", principais.get(0).getNome());
		assertEquals("Segunda", principais.get(1).getNome());
	}
}
