/*
 * Tests small helpers: business-day arithmetic in DiaUtil, upload file naming in Arquivo and
 * Imagem, the default Gson leaving out collections, and DateUtils parsing and formatting of form
 * dates.
 */
package utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import br.com.caelum.vraptor.observer.upload.DefaultUploadedFile;

import java.io.ByteArrayInputStream;
import java.util.Calendar;
import java.util.GregorianCalendar;

import model.Arquivo;
import model.Funcao;
import model.Imagem;

import org.junit.Test;

public class UtilsTest {

	@Test
	public void diaUtilPulaOFimDeSemana() {
		// A Saturday given to DiaUtil becomes the following Monday.
		DiaUtil sabado = new DiaUtil(new GregorianCalendar(2026, Calendar.DECEMBER, 12).getTime());
		assertEquals("14/12/2026", DateUtils.dateToString(sabado));
		DiaUtil sexta = new DiaUtil(new GregorianCalendar(2026, Calendar.DECEMBER, 11).getTime());
		// From a Friday, aumentaDiaUtil(5) lands on the Thursday of the next week. proximoDiaUtil
		// moves to Monday, and proximoDiaUtil(2) moves to Tuesday.
		assertEquals("17/12/2026", DateUtils.dateToString(sexta.aumentaDiaUtil(5)));
		assertEquals("14/12/2026", DateUtils.dateToString(sexta.proximoDiaUtil()));
		assertEquals("15/12/2026", DateUtils.dateToString(sexta.proximoDiaUtil(2)));
	}

	@Test
	public void nomesDeUploadSeguros() throws Exception {
		Arquivo arquivo = new Arquivo();
		arquivo.setUrlSeguro("Relatório (final) v2.pdf");
		// Accents, spaces and punctuation are removed from the name. An underscore and 14 digits
		// are then added before the kept extension.
		assertTrue(arquivo.getUrl(), arquivo.getUrl().matches("Relatoriofinalv2_\\d{14}\\.pdf"));

		// The same naming applies to an image built from an upload. Its size comes from the
		// upload, and its full path adds the images folder.
		Imagem imagem = new Imagem(new DefaultUploadedFile(new ByteArrayInputStream(new byte[3]), "minha foto.png", "image/png", 3));
		assertTrue(imagem.getUrl(), imagem.getUrl().matches("minhafoto_\\d{14}\\.png"));
		assertEquals(Long.valueOf(3), imagem.getTamanho());
		assertEquals("arquivos/imagens/" + imagem.getUrl(), imagem.getUrlCompleta());
	}

	@Test
	public void gsonPadraoIgnoraColecoes() {
		Funcao pai = new Funcao();
		pai.setUrl("/pai");
		// Links a child Funcao to pai; the JSON must still contain no filhas key.
		new Funcao(pai);
		String json = new GsonUtilsImpl().padrao().toJson(pai);
		assertTrue(json, json.contains("\"url\":\"/pai\""));
		assertFalse(json, json.contains("filhas"));
	}

	@Test
	public void datasNosFormatosDosFormularios() {
		assertEquals("10/12/2026 14:30", DateUtils.dateTimeToString(DateUtils.stringToDateTime("10/12/2026 14:30")));
		// An impossible day of February and an empty string both give null instead of throwing.
		assertEquals(null, DateUtils.stringToDate("31/02/2026"));
		assertEquals(null, DateUtils.stringToTime(""));
	}
}
