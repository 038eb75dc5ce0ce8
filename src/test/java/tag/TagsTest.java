/*
 * Renders the custom JSP tag classes to strings and checks their HTML. Covered are form groups,
 * inputs with a display part, selects from enums and object lists, escaped textareas, tabs,
 * buttons, and the simplified-addition widgets. Tags are configured through setters and read
 * through toString. The one exception is a tab written by doTag to a mocked JspWriter.
 */
package tag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.contains;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import dinamico.model.ExibirBotoes;

import java.util.Arrays;
import java.util.HashSet;

import javax.servlet.jsp.JspContext;
import javax.servlet.jsp.JspWriter;

import model.Modelo;
import model.Status;

import org.junit.Test;

public class TagsTest {

	/**
	 * A Modelo with id 7 and name "Sete", used as option value and display text.
	 */
	private static Modelo modelo() {
		Modelo modelo = new Modelo();
		modelo.setId(7L);
		modelo.setNome("Sete");
		modelo.setStatus(Status.ATIVO);
		return modelo;
	}

	@Test
	public void grupoComInputObrigatorio() {
		InputTag input = new InputTag();
		input.setName("Modelo.nome");
		input.setRequired(true);
		input.setValue("abc");
		// Group labels the Modelo.nome input "Nome" and adds the asterisk because the input is
		// required.
		String html = new Group().setContent(input.toString()).toString();
		assertTrue(html, html.matches("(?s)<div class=\"form-group\">\\s*<label class=\"col-sm-2 control-label\" for='Modelo.nome'>Nome "
				+ "<span class=\"text-danger\">\\*</span></label>\\s*<div class=\"col-sm-10\">\\s*<input [^>]*value=\"abc\".*"));
	}

	@Test
	public void inputDeObjetoComBotoes() {
		InputTag input = new InputTag();
		input.setName("Funcao.modelo.id");
		input.setMetodo("getNome");
		// With a display method the input splits in two. One input named with "-display" shows
		// getNome, "Sete", and one input carries the id, 7; add and search buttons follow.
		input.setExibirBotoes(ExibirBotoes.PESQUISAR_E_ADICIONAR);
		input.setValue(modelo());
		String html = input.toString();
		assertTrue(html, html.matches("<div [^>]*class=\"dinamicopicker\"[^>]*><input name=\"Funcao.modelo.id-display\"[^>]*value=\"Sete\"[^>]*/>"
				+ "<input name=\"Funcao.modelo.id\"[^>]*value=\"7\"[^>]*/><a class=\"btn-dinamico dinamico-adicionar.*dinamico-pesquisar.*</div>"));
	}

	@Test
	public void selectDeEnumEDeObjetos() {
		SelectTag select = new SelectTag();
		select.setName("Modelo.status");
		select.setEnumList(Status.values());
		select.setSelected(Status.INATIVO);
		// Enum options use the constant as value and its label as text: INATIVO shows Inativo.
		assertTrue(select.toString(), select.toString().contains("<option value=\"INATIVO\" selected=\"selected\" >Inativo</option>"));

		SelectTag objetos = new SelectTag();
		objetos.setName("Funcao.modelo.id");
		objetos.setMetodo("getNome");
		// Keeping the default option adds an empty first option before the objects.
		objetos.setRemoverOpcaoPadrao(false);
		objetos.setList(Arrays.asList(modelo()));
		assertTrue(objetos.toString(), objetos.toString().contains("<option value=\"\" > </option> <option value=\"7\" >Sete</option>"));

		// An object without an id still gets an option, with an empty value.
		Modelo novo = new Modelo();
		novo.setNome("Novo");
		objetos.setList(Arrays.asList(modelo(), novo));
		assertTrue(objetos.toString(), objetos.toString().contains("<option value=\"7\" >Sete</option> <option value=\"\" >Novo</option>"));
	}

	@Test
	public void textarea() {
		TextareaTag textarea = new TextareaTag();
		textarea.setName("Modelo.descricao");
		textarea.setType(TextareaType.summernote);
		textarea.setRequired(true);
		textarea.setTitle("D'Ávila");
		// Content and title are HTML-escaped, so the closing textarea tag in the content stays
		// text and the apostrophe becomes &#39;. Whitespace is collapsed before comparing.
		textarea.setSw("<p>oi</p></textarea>");
		assertEquals("<textarea name='Modelo.descricao' id='Modelodescricao' class=' summernote ' title='D&#39;Ávila' required='required'>"
				+ "&lt;p&gt;oi&lt;/p&gt;&lt;/textarea&gt;</textarea>",
				textarea.toString().replaceAll("\\s+", " "));
	}

	@Test
	public void abasEBotao() throws Exception {
		TabItem dados = new TabItem();
		dados.setId("dados");
		dados.setName("Dados");
		dados.setActive(true);
		Tab tab = new Tab();
		tab.setId("abas");
		tab.setItems(Arrays.asList(dados));
		// The active item gets the active class on both its tab link and its pane.
		assertTrue(tab.toString(), tab.toString().matches("<div id=\"abas\" class=\"tabs-container \"><ul [^>]*><li [^>]*class=\" active\">"
				+ "<a href=\"#dados\".*>Dados</a></li></ul><div class=\"tab-content \"><div role=\"tabpanel\" class=\"tab-pane  active\" id=\"dados\">.*"));

		JspContext contexto = mock(JspContext.class);
		JspWriter saida = mock(JspWriter.class);
		when(contexto.getOut()).thenReturn(saida);
		tab.setJspContext(contexto);
		// doTag prints the same markup to the context's JspWriter.
		tab.doTag();
		verify(saida).println(contains("<a href=\"#dados\""));

		Tag lista = new Tag("ul").comConteudo(new Tag("li").comConteudo("Dados"));
		// For a plain Tag, toString gives the same text as process().
		assertEquals(lista.process(), lista.toString());

		ButtonTag botao = new ButtonTag();
		botao.setType(ButtonType.submit);
		botao.setObject(modelo());
		// With an object set, the submit button reads Alterar.
		assertEquals("<button type=\"submit\" class=\"btn btn-default\" >Alterar</button>", botao.toString());
	}

	@Test
	public void adicoesSimplificadas() {
		AdicaoSimplificadaTag adicao = new AdicaoSimplificadaTag();
		adicao.setName("Funcao.modelos");
		adicao.setAlias("modelos");
		adicao.setMetodo("getNome");
		// The values are serialized to JSON inside an adicaoSimplificada call on the element named
		// with the "-adicao" suffix.
		adicao.setValue(Arrays.asList(modelo()));
		String html = adicao.toString();
		assertTrue(html, html.contains("data-nome=\"Funcao.modelos\"") && html.contains("data-modelo=\"Modelo\""));
		assertTrue(html, html.contains("adicaoSimplificada('Funcao.modelos-adicao', [{\"status\":\"ATIVO\",\"nome\":\"Sete\",\"id\":7,"));

		// A Set holding the same element renders exactly like the List.
		adicao.setValue(new HashSet<>(Arrays.asList(modelo())));
		assertEquals(html, adicao.toString());

		AdicaoSimplificadaDinamicoTag dinamico = new AdicaoSimplificadaDinamicoTag();
		dinamico.setName("Funcao.modelos");
		dinamico.setAlias("modelos");
		dinamico.setValue(Arrays.asList(modelo()));
		html = dinamico.toString();
		// The dynamic variant also emits column definitions: id hidden, and name visible and
		// orderable with its order value.
		assertTrue(html, html.contains("[{\"title\":\"Código\",\"data\":\"id\",\"visible\":false"));
		assertTrue(html, html.contains("{\"title\":\"Nome\",\"data\":\"nome\",\"visible\":true,\"orderable\":true,\"render\":null,\"ordem\":10}"));
	}
}
