/*
 * Integration tests of DinamicoControllerTags against the test database. Before each test, two
 * Modelo rows are saved: Mesa as ATIVO and Cadeira as INATIVO. Each test calls actions through
 * ControllerDeTeste and checks the included values, the serialized JSON or the response body, and
 * the Hibernate thread session is closed after each test.
 */
package controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import br.com.fredericci.datatables.PageRequest;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import converter.InputTagDeserializer;

import dao.BancoDeTeste;

import dinamico.ModeloDinamico;

import java.util.Arrays;
import java.util.List;

import model.Modelo;
import model.Status;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import tag.InputTag;

import utils.HibernateUtil;

public class DinamicoControllerTagsTest {

	/**
	 * The serialized error that the controller returns for an unknown model url or an unknown id.
	 */
	private static final String MODELO_INVALIDO = "[{\"category\":\"error\",\"message\":\"Modelo dinâmico inválido.\"}]";

	private ControllerDeTeste teste;
	private Long mesa;
	private Long cadeira;

	@Before
	public void preparar() throws Exception {
		BancoDeTeste.limpar();
		mesa = BancoDeTeste.salvarModelo("Mesa", Status.ATIVO).getId();
		cadeira = BancoDeTeste.salvarModelo("Cadeira", Status.INATIVO).getId();
		teste = new ControllerDeTeste();
	}

	@After
	public void fimDaRequisicao() {
		// Closing the thread session ends the simulated request, so cached entities do not carry
		// over into the next test.
		HibernateUtil.closeSession();
	}

	private DinamicoControllerTags controller() {
		return teste.ligar(new DinamicoControllerTags());
	}

	private String form() {
		// The form HTML is read from the ModeloDinamico that the action included under
		// "modeloDinamico".
		return ((ModeloDinamico) teste.result.included("modeloDinamico")).getForm();
	}

	@Test
	public void formulariosDoModal() throws Exception {
		// Asking only for "nome" still renders the hidden id, because it is @Hidden, and leaves
		// status out.
		controller().preCadastrar("modelos", null, null, new String[] { "nome" });
		assertTrue(form(), form().contains("name=\"Modelo.nome\"") && form().contains("name=\"Modelo.id\""));
		assertFalse(form(), form().contains("Modelo.status"));

		// The edit form loads Mesa by id, so the name and id appear as input values.
		controller().preEditar("modelos", mesa, new String[] { "nome", "status" });
		assertTrue(form(), form().contains("value=\"Mesa\"") && form().contains("value=\"" + mesa + "\""));

		// A fresh harness is used so serializedResult holds only the next call's output.
		teste = new ControllerDeTeste();
		controller().preCadastrar("inexistentes", null, null, new String[] { "nome" });
		assertEquals(MODELO_INVALIDO, teste.result.serializedResult());
	}

	@Test
	public void pesquisaDoModal() throws Exception {
		// The filter "status:ATIVO" becomes a query parameter on the table url. Cadeira is passed
		// as an id to remove and Mesa as a selected id. In the HTML attribute, the & appears as
		// &amp;.
		controller().prePesquisar("modelos", "true", Arrays.asList("status:ATIVO"), Arrays.asList(cadeira), Arrays.asList(mesa));
		String tabela = teste.result.included("paginacao");
		assertTrue(tabela, tabela.contains("data-url=\"/dinamico/tags/pesquisar/resultados?objeto=modelos&amp;Modelo.status=ATIVO\""));
		assertTrue(tabela, tabela.contains("data-ids-selecionados=\"" + mesa + "\"") && tabela.contains("data-multiple=\"true\""));
		assertTrue(teste.result.<String> included("pesquisa").contains("name=\"Modelo.nome\""));

		// The name filter "cad" is sent together with an empty status, and the page holds exactly
		// one record, Cadeira.
		teste.parametro("Modelo.nome", "cad").parametro("Modelo.status", "");
		controller().pesquisar(new PageRequest(0, 10, null, "1"), "modelos", null);
		String json = teste.response.getContentAsString();
		assertTrue(json, json.contains("\"iTotalRecords\":1") && json.contains("\"nome\":\"Cadeira\""));
	}

	@Test
	public void cadastraEAtualizaPorAjax() throws Exception {
		// A new record is saved. The reply starts with the success message, followed by a pair
		// whose last element is the value returned by getNome.
		teste.parametro("Modelo.nome", "Armário").parametro("Modelo.status", "ATIVO");
		controller().cadastrar("modelos", "getNome");
		String json = teste.result.serializedResult();
		assertTrue(json, json.startsWith("[{\"category\":\"message\",\"message\":\"Modelo adicionado com sucesso.\"},[\"{"));
		assertTrue(json, json.endsWith("\"Armário\"]]"));
		// After the session is closed, the count comes from a fresh session: two seeded rows plus
		// the new one make 3.
		HibernateUtil.closeSession();
		assertEquals(3, BancoDeTeste.dinamicoDao().criarConsulta(Modelo.class).retornarListaDeObject().size());

		// With Modelo.id set, the same action updates Mesa. With a null method name, the pair ends
		// with the id instead of a name.
		teste = new ControllerDeTeste().parametro("Modelo.id", String.valueOf(mesa)).parametro("Modelo.nome", "Mesa redonda")
				.parametro("Modelo.status", "ATIVO");
		controller().cadastrar("modelos", null);
		assertTrue(teste.result.serializedResult().endsWith(",\"" + mesa + "\"]]"));
		HibernateUtil.closeSession();
		assertEquals("Mesa redonda", ((Modelo) BancoDeTeste.dinamicoDao().obter(Modelo.class, mesa)).getNome());

		// Without a status, the action serializes only the validation error message.
		teste = new ControllerDeTeste().parametro("Modelo.nome", "Sem situação");
		controller().cadastrar("modelos", null);
		assertEquals("[{\"category\":\"error\",\"message\":\"Informe a situação.\"}]", teste.result.serializedResult());
	}

	@Test
	public void selecionaPelosIds() throws Exception {
		// Each id comes back in the response body as an id and text pair, with the text taken from
		// getNome.
		controller().selecionar("modelos", "getNome", Arrays.asList(mesa, cadeira));
		String json = teste.response.getContentAsString();
		assertTrue(json, json.startsWith("[{\"id\":" + mesa + ",\"text\":\"Mesa\""));
		assertTrue(json, json.contains("{\"id\":" + cadeira + ",\"text\":\"Cadeira\""));

		teste = new ControllerDeTeste();
		// An id that matches no row gives the same invalid-model error.
		controller().selecionar("modelos", "getNome", Arrays.asList(999999L));
		assertEquals(MODELO_INVALIDO, teste.result.serializedResult());
	}

	@Test
	public void formularioDeUmaListaDeInputsEmJson() {
		// The adapter is registered for the InputTag hierarchy, so each object in the JSON list
		// goes through the setter-based deserializer. The second input has no placeholder.
		List<InputTag> inputs = new GsonBuilder().registerTypeHierarchyAdapter(InputTag.class, new InputTagDeserializer()).create()
				.fromJson("[{\"name\":\"Modelo.nome\",\"placeholder\":\"Nome\"},{\"name\":\"cor\",\"type\":\"colorpicker\"}]",
						new TypeToken<List<InputTag>>() {}.getType());
		String html = controller().geraForm(inputs);
		assertEquals(html, teste.result.included("retorno"));
		// (?s) lets . cross line breaks. The first label shows its placeholder, "Nome", while the
		// second falls back to its name, "cor", and is wrapped as a colorpicker group.
		assertTrue(html, html.matches("(?s)<div class=\"form-group\">.*<label [^>]*>Nome</label>.*<input [^>]*name=\"Modelo.nome\".*"
				+ "<div class=\"form-group\">.*<label [^>]*>cor</label>.*class=\"input-group colorpicker\".*name=\"cor\".*"));
	}
}
