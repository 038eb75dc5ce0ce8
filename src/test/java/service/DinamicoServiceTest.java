/*
 * Tests the HTML that DinamicoService builds for the "modelos" model: the edit form, the search
 * form, the data table and the not-found case. Each test gets the ModeloDinamico read by
 * LeitorDeClassesDinamicasService and a service over a DAO on the emptied test database.
 */
package service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import dao.BancoDeTeste;

import dinamico.LeitorDeClassesDinamicasService;
import dinamico.ModeloDinamico;
import dinamico.ModeloDinamicoImpl;

import exception.BusinessException;

import java.util.Collections;

import model.Modelo;
import model.Status;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import utils.HibernateUtil;

public class DinamicoServiceTest {

	private DinamicoService service;
	private ModeloDinamico modelo;

	@Before
	public void preparar() throws Exception {
		BancoDeTeste.limpar();
		service = new DinamicoService(BancoDeTeste.dinamicoDao());
		modelo = new LeitorDeClassesDinamicasService().lerPropriedadeERetornarClasse(new ModeloDinamicoImpl(), "modelos");
	}

	@After
	public void fecharSessao() {
		HibernateUtil.closeSession();
	}

	@Test
	public void formularioDoModeloComValores() throws Exception {
		Modelo objeto = new Modelo();
		objeto.setId(7L);
		objeto.setNome("Alfa");
		objeto.setStatus(Status.INATIVO);
		// The object exists only in memory; the form is filled from its values.
		String form = service.montarFormulario(modelo, objeto);

		// The id is rendered as an input named Modelo.id. The form's first tag is an input, with a
		// hidden type somewhere after it.
		assertTrue(form, form.matches("(?s).*<input [^>]*name=\"Modelo.id\"[^>]*/>.*"));
		assertTrue(form, form.matches("(?s)<input .*type=\"hidden\".*"));
		// A required field gets a red asterisk inside its label, followed by its value.
		assertTrue(form, form.matches("(?s).*<label[^>]*>Nome <span class=\"text-danger\">\\*</span></label>.*value=\"Alfa\".*"));
		// The enum value selects the matching option, shown by its label.
		assertTrue(form, form.matches("(?s).*<select [^>]*name=\"Modelo.status\".*<option [^>]*selected=\"selected\"[^>]*>Inativo</option>.*"));
		// The bookkeeping fields excluido and cadastradoEm never appear in the form.
		assertFalse(form, form.contains("excluido") || form.contains("cadastradoEm"));
	}

	@Test
	public void pesquisaETabelaDoModelo() throws Exception {
		String pesquisa = service.montarPesquisa(modelo);
		assertTrue(pesquisa, pesquisa.contains("name=\"Modelo.nome\"") && pesquisa.contains("name=\"Modelo.status\""));
		// The search form leaves out the id and marks no field required, so every filter is
		// optional.
		assertFalse(pesquisa, pesquisa.contains("Modelo.id") || pesquisa.contains("required"));

		String tabela = service.montarPaginate(modelo, false);
		assertTrue(tabela, tabela.contains("data-url=\"modelos/paginar\""));
		// Column headers follow field order, name before status, and each carries its field name
		// in data-campo.
		assertTrue(tabela, tabela.matches("(?s).*<th data-campo=\"nome\" >Nome</th>.*<th data-campo=\"status\" >Situação</th>.*"));
	}

	@Test
	public void formularioLimitadoMantemOId() throws Exception {
		// With limitarCampos on, only the named field is rendered, yet the id still appears and
		// status does not.
		modelo.setLimitarCampos(true);
		String form = service.montarFormulario(modelo, Collections.singleton("nome"), (Object) null);
		assertTrue(form, form.contains("Modelo.id") && form.contains("Modelo.nome"));
		assertFalse(form, form.contains("Modelo.status"));
	}

	@Test
	public void objetoInexistente() {
		try {
			// An id with no record must raise BusinessException with the not-found key; any other
			// exception fails the test.
			service.montarVisualizacao(modelo, null, 999999L);
			fail();
		} catch (BusinessException e) {
			assertEquals("Modelo.nao.encontrado", e.getMessage());
		} catch (Exception e) {
			fail(e.toString());
		}
	}
}
