/*
 * Checks that LeitorDeClassesDinamicasService resolves the "modelos" alias to Modelo, with its
 * plural name and success message key. It also checks that exactly one model is registered, and
 * that an unknown alias raises DinamicoException with the key error.dinamico.convert.
 */
package dinamico;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import exception.DinamicoException;

import model.Modelo;

import org.junit.Test;

public class LeitorDeClassesDinamicasServiceTest {

	private LeitorDeClassesDinamicasService leitor = new LeitorDeClassesDinamicasService();

	@Test
	public void leModeloCadastradoComSeusNomes() throws DinamicoException {
		ModeloDinamico modelo = leitor.lerPropriedadeERetornarClasse(new ModeloDinamicoImpl(), "modelos");
		assertEquals(Modelo.class, modelo.getClasseModelo());
		assertEquals("Modelos", modelo.getNomeModeloPlural());
		assertEquals("Modelo.adicionar.sucesso", modelo.getMensagemAdicionadoComSucesso());
		assertEquals(1, leitor.lerPropriedadeERetornarClasses(new ModeloDinamicoImpl()).size());
	}

	@Test
	public void modeloNaoCadastradoDaErroDeConversao() {
		try {
			leitor.lerPropriedadeERetornarClasse(new ModeloDinamicoImpl(), "inexistentes");
			fail();
		} catch (DinamicoException e) {
			assertEquals("error.dinamico.convert", e.getMessage());
		}
	}
}
