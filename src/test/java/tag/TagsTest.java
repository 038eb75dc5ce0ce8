package tag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import dinamico.model.ExibirBotoes;

import java.util.Arrays;

import model.Modelo;
import model.Status;

import org.junit.Test;

public class TagsTest {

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
		String html = new Group().setContent(input.toString()).toString();
		assertTrue(html, html.matches("(?s)<div class=\"form-group\">\\s*<label class=\"col-sm-2 control-label\" for='Modelo.nome'>Nome "
				+ "<span class=\"text-danger\">\\*</span></label>\\s*<div class=\"col-sm-10\">\\s*<input [^>]*value=\"abc\".*"));
	}

	@Test
	public void inputDeObjetoComBotoes() {
		InputTag input = new InputTag();
		input.setName("Funcao.modelo.id");
		input.setMetodo("getNome");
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
		assertTrue(select.toString(), select.toString().contains("<option value=\"INATIVO\" selected=\"selected\" >Inativo</option>"));

		SelectTag objetos = new SelectTag();
		objetos.setName("Funcao.modelo.id");
		objetos.setMetodo("getNome");
		objetos.setRemoverOpcaoPadrao(false);
		objetos.setList(Arrays.asList(modelo()));
		assertTrue(objetos.toString(), objetos.toString().contains("<option value=\"\" > </option> <option value=\"7\" >Sete</option>"));
	}

	@Test
	public void textarea() {
		TextareaTag textarea = new TextareaTag();
		textarea.setName("Modelo.descricao");
		textarea.setType(TextareaType.summernote);
		textarea.setRequired(true);
		textarea.setSw("<p>oi</p>");
		assertEquals("<textarea name='Modelo.descricao' id='Modelodescricao' class=' summernote ' required='required'><p>oi</p></textarea>",
				textarea.toString().replaceAll("\\s+", " "));
	}

	@Test
	public void abasEBotao() {
		TabItem dados = new TabItem();
		dados.setId("dados");
		dados.setName("Dados");
		dados.setActive(true);
		Tab tab = new Tab();
		tab.setId("abas");
		tab.setItems(Arrays.asList(dados));
		assertTrue(tab.toString(), tab.toString().matches("<div id=\"abas\" class=\"tabs-container \"><ul [^>]*><li [^>]*class=\" active\">"
				+ "<a href=\"#dados\".*>Dados</a></li></ul><div class=\"tab-content \"><div role=\"tabpanel\" class=\"tab-pane  active\" id=\"dados\">.*"));

		ButtonTag botao = new ButtonTag();
		botao.setType(ButtonType.submit);
		botao.setObject(modelo());
		assertEquals("<button type=\"submit\" class=\"btn btn-default\" >Alterar</button>", botao.toString());
	}

	@Test
	public void adicoesSimplificadas() {
		AdicaoSimplificadaTag adicao = new AdicaoSimplificadaTag();
		adicao.setName("Funcao.modelos");
		adicao.setAlias("modelos");
		adicao.setMetodo("getNome");
		adicao.setValue(Arrays.asList(modelo()));
		String html = adicao.toString();
		assertTrue(html, html.contains("data-nome=\"Funcao.modelos\"") && html.contains("data-modelo=\"Modelo\""));
		assertTrue(html, html.contains("adicaoSimplificada('Funcao.modelos-adicao', [{\"status\":\"ATIVO\",\"nome\":\"Sete\",\"id\":7,"));

		AdicaoSimplificadaDinamicoTag dinamico = new AdicaoSimplificadaDinamicoTag();
		dinamico.setName("Funcao.modelos");
		dinamico.setAlias("modelos");
		dinamico.setValue(Arrays.asList(modelo()));
		html = dinamico.toString();
		assertTrue(html, html.contains("[{\"title\":\"Código\",\"data\":\"id\",\"visible\":false"));
		assertTrue(html, html.contains("{\"title\":\"Nome\",\"data\":\"nome\",\"visible\":true,\"orderable\":true,\"render\":null,\"ordem\":10}"));
	}
}
