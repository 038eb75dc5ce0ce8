/*
 * Checks two CampoDinamico rules on a small nested class. A @Size limit alone doesn't make a field
 * required, and a Double value is shown as its plain text, 1.5 as "1.5".
 */
package dinamico;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import javax.validation.constraints.Size;

import org.junit.Test;

public class CampoDinamicoTest {

	public static class Medida {
		@Size(max = 10)
		private String apelido;
		private Double peso = 1.5;

		public String getApelido() {
			return apelido;
		}

		public Double getPeso() {
			return peso;
		}
	}

	@Test
	public void tamanhoMaximoNaoObrigaEDecimalNaoEhObjeto() throws Exception {
		assertFalse(new CampoDinamico(Medida.class, Medida.class.getDeclaredField("apelido"), "medidas").getRequerido());
		assertEquals("1.5", new CampoDinamico(Medida.class, Medida.class.getDeclaredField("peso"), new Medida(), "medidas").getValorStr());
	}
}
