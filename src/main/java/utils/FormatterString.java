/*
 * Fluent text cleaner. toString(String) loads the text, each remove step rewrites it in place and
 * returns this, and formatString reads the result. toString must be called first, or the removal
 * steps fail on the null text.
 */
package utils;

import java.text.Normalizer;

public class FormatterString {

	private String texto;

	public FormatterString toString(String texto) {
		this.texto = texto;
		return this;
	}

	public FormatterString removeSpace() {
		texto = texto.replaceAll("\\s", "");
		return this;
	}

	/* retira os caracteres de mascara: . - / ( ) */
	public FormatterString removeMask() {
		texto = texto.replaceAll("[.\\-/()]", "");
		return this;
	}

	public FormatterString removeHtmlAccents() {
		// NFD splits each accented letter into a base letter and a combining mark, and the marks
		// are then deleted, so "ção" becomes "cao".
		texto = Normalizer.normalize(texto, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
		return this;
	}

	/* deixa apenas o que pode ir numa url sem codificacao */
	public FormatterString removeCharacteresToUrl() {
		// Accents are stripped first so accented letters keep their base letter instead of being
		// dropped; "Olá mundo!" becomes "Olamundo".
		texto = removeHtmlAccents().texto.replaceAll("[^A-Za-z0-9/_.\\-]", "");
		return this;
	}

	public String formatString() {
		return texto;
	}
}
