/*
 * Exercises the dynamic CRUD controller for the "modelos" model in the "admin" area against the
 * test database. Each test empties the tables and feeds form parameters through a
 * ControllerDeTeste. It then calls one controller action and checks one of three things: the
 * stored Modelo, the JSON written to the response, or the ModeloDinamico the action included in
 * the result. Reads go through a separate DinamicoDao, and the session is closed around each read,
 * so the checks see what was stored rather than the controller's cached objects. adicionar leaves
 * a fresh ControllerDeTeste behind, so each later request starts from its own parameters.
 */
package controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doThrow;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import br.com.caelum.vraptor.validator.ValidationException;
import br.com.caelum.vraptor.validator.Validator;
import br.com.fredericci.datatables.PageRequest;

import dao.BancoDeTeste;

import dinamico.CampoDinamico;
import dinamico.ModeloDinamico;

import java.util.ArrayList;

import model.Modelo;
import model.Status;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import utils.HibernateUtil;

public class DinamicoControllerTest {

	/**
	 * Simulated request: its parameters, result, validator and response are what the actions read
	 * and what the assertions inspect. It is replaced whenever a new request begins.
	 */
	private ControllerDeTeste teste;

	/**
	 * Emptying the tables before each test makes counts and "highest id" lookups depend only on
	 * what the test itself adds.
	 */
	@Before
	public void preparar() {
		BancoDeTeste.limpar();
		teste = new ControllerDeTeste();
	}

	/**
	 * Closes the current Hibernate session so nothing opened by a test carries into the next one.
	 */
	@After
	public void fimDaRequisicao() {
		HibernateUtil.closeSession();
	}

	/**
	 * Builds a new controller wired by ligar to the current teste, so after teste is replaced a
	 * new controller has to be taken too.
	 */
	private DinamicoController controller() {
		return teste.ligar(new DinamicoControllerImpl());
	}

	/* cria pelo formulario, como um POST em /admin/app/modelos, e fecha a requisicao */
	private Long adicionar(String nome, String status) {
		// Starts a new request whose only form parameters are the name and the status.
		teste = new ControllerDeTeste().parametro("Modelo.nome", nome).parametro("Modelo.status", status);
		controller().adicionar("modelos", "admin");
		// Ends the simulated request, so the query below runs in a new session.
		HibernateUtil.closeSession();
		// The row with the highest id is taken as the one just added, which holds because the
		// table was emptied before the test.
		Modelo modelo = (Modelo) BancoDeTeste.dinamicoDao().criarConsulta(Modelo.class).ordenandoPor(org.hibernate.criterion.Order.desc("id"))
				.retornarUnicoObjetoSemExcecao();
		HibernateUtil.closeSession();
		// Leaves a fresh request so the caller's next parameters and results don't mix with this
		// post.
		teste = new ControllerDeTeste();
		return modelo.getId();
	}

	/**
	 * Closing first keeps the read from returning an object cached by the controller's session.
	 * Closing afterwards detaches the result before the next request.
	 */
	private Modelo ler(Long id) {
		HibernateUtil.closeSession();
		Modelo modelo = (Modelo) BancoDeTeste.dinamicoDao().obter(Modelo.class, id);
		HibernateUtil.closeSession();
		return modelo;
	}

	@Test
	public void adicionaEListaComPesquisa() throws Exception {
		Long id = adicionar("Mesa", "INATIVO");
		assertEquals(Status.INATIVO, ler(id).getStatus());
		adicionar("Cadeira", "ATIVO");

		// A partial, lower-case name with an empty status. Only "Mesa" may match, so the name
		// filter must be a partial, case-insensitive match, and an empty status must add no
		// filter.
		teste.parametro("Modelo.nome", "mes").parametro("Modelo.status", "");
		// Start 0, length 10, echo "4". The echo must come back as sEcho, and both totals must be
		// 1, counting only the filtered rows.
		controller().paginate(new PageRequest(0, 10, null, "4"), "modelos", "admin", null);
		String json = teste.response.getContentAsString();
		assertTrue(json, json.startsWith("{\"sEcho\":\"4\",\"iTotalRecords\":1,\"iTotalDisplayRecords\":1,\"aaData\":[{\"status\":\"INATIVO\",\"nome\":\"Mesa\""));

		// listar includes the ModeloDinamico: its table markup must load data from the paginate
		// URL, and its search form must carry the name field.
		controller().listar("modelos", "admin");
		ModeloDinamico modelo = teste.result.included("modeloDinamico");
		assertTrue(modelo.getPaginate(), modelo.getPaginate().contains("data-url=\"modelos/paginar\""));
		assertTrue(modelo.getPesquisa(), modelo.getPesquisa().contains("name=\"Modelo.nome\""));
	}

	@Test
	public void adicionarSemNomeVoltaComErro() {
		teste.parametro("Modelo.nome", "").parametro("Modelo.status", "ATIVO");
		try {
			// An empty name must stop the action with ValidationException and the message "Informe
			// o nome.". The count after the catch shows nothing was saved.
			controller().adicionar("modelos", "admin");
			fail();
		} catch (ValidationException e) {
			assertEquals("Informe o nome.", teste.validator.getErrors().get(0).getMessage());
		}
		assertEquals(0, BancoDeTeste.dinamicoDao().criarConsulta(Modelo.class).retornarListaDeObject().size());
	}

	@Test
	public void novoEditarEVisualizar() {
		// Without an object, novo still renders a form that already holds the name input.
		controller().novo("modelos", null, "admin");
		assertTrue(((ModeloDinamico) teste.result.included("modeloDinamico")).getForm().contains("name=\"Modelo.nome\""));

		Long id = adicionar("Mesa", "ATIVO");
		// editar loads the record by id, and its form must carry both the stored name and the id.
		controller().editar("modelos", id, null, "admin");
		String form = ((ModeloDinamico) teste.result.included("modeloDinamico")).getForm();
		assertTrue(form, form.contains("value=\"Mesa\"") && form.contains("value=\"" + id + "\""));

		// The loop returns at the name field, so reaching the fail after it means no field had
		// that name.
		controller().visualizar("modelos", id, null, "admin");
		for (CampoDinamico campo : ((ModeloDinamico) teste.result.included("modeloDinamico")).getCampos()) {
			if (campo.getNome().equals("Modelo.nome")) {
				assertEquals("Mesa", campo.getValorStr());
				return;
			}
		}
		fail();
	}

	@Test
	public void atualizaMantendoCadastro() {
		Long id = adicionar("Mesa", "ATIVO");
		// Taken before the update to show that cadastradoEm survives an update whose form never
		// sends it.
		Modelo antes = ler(id);

		// Sending the id makes this an update of the existing record rather than a new one.
		teste.parametro("Modelo.id", String.valueOf(id)).parametro("Modelo.nome", "Mesa redonda").parametro("Modelo.status", "INATIVO");
		controller().atualizar("modelos", "admin");
		Modelo depois = ler(id);
		assertEquals("Mesa redonda", depois.getNome());
		assertEquals(Status.INATIVO, depois.getStatus());
		assertEquals(antes.getCadastradoEm(), depois.getCadastradoEm());
		assertEquals("Modelo atualizado com sucesso.", teste.result.included("message"));
	}

	@Test
	public void atualizarSemNomeVoltaParaEdicao() {
		Long id = adicionar("Mesa", "ATIVO");
		// The validator is swapped for a mock. onErrorForwardTo then returns a mock controller
		// whose editar throws, so the error path of atualizar ends in ValidationException without
		// rendering a page.
		DinamicoController controller = controller();
		DinamicoController edicao = mock(DinamicoController.class);
		controller.validator = mock(Validator.class);
		when(controller.validator.onErrorForwardTo(controller)).thenReturn(edicao);
		doThrow(new ValidationException(new ArrayList<>())).when(edicao).editar(eq("modelos"), eq(id), any(Modelo.class), eq("admin"));

		teste.parametro("Modelo.id", String.valueOf(id)).parametro("Modelo.nome", "").parametro("Modelo.status", "ATIVO");
		try {
			controller.atualizar("modelos", "admin");
			fail();
		} catch (ValidationException e) {
		}
		// The name is still "Mesa", so nothing was written before validation stopped the request.
		assertEquals("Mesa", ler(id).getNome());
	}

	@Test
	public void apagaLogicamente() throws Exception {
		Long id = adicionar("Mesa", "ATIVO");
		// apagar answers with serialized JSON messages rather than a page.
		controller().apagar("modelos", id, "admin");
		assertEquals("[{\"category\":\"message\",\"message\":\"Modelo excluído com sucesso.\"}]", teste.result.serializedResult());
		// A new session makes the count and the read below see the delete.
		HibernateUtil.closeSession();
		// The default query no longer lists the record, yet it can still be read with excluido
		// set: the row is kept and only marked.
		assertEquals(0, BancoDeTeste.dinamicoDao().criarConsulta(Modelo.class).retornarListaDeObject().size());
		assertTrue(ler(id).getExcluido());

		// With a new request, an id that is not stored yields an error message instead of an
		// exception.
		teste = new ControllerDeTeste();
		controller().apagar("modelos", 999999L, "admin");
		assertEquals("[{\"category\":\"error\",\"message\":\"Modelo não encontrado.\"}]", teste.result.serializedResult());
	}
}
