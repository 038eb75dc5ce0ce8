/*
 * Formats dates to text and parses text back with fixed day-month-year and 24-hour patterns. Each
 * call creates its own SimpleDateFormat because that class is not thread-safe. Parsing is strict
 * and returns null on failure instead of throwing.
 */
package utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

	private static final String DATA = "dd/MM/yyyy";
	private static final String HORA = "HH:mm";
	private static final String DATA_HORA = "dd/MM/yyyy HH:mm";

	public static String dateToString(Date data) {
		return new SimpleDateFormat(DATA).format(data);
	}

	public static String timeToString(Date data) {
		return new SimpleDateFormat(HORA).format(data);
	}

	public static String dateTimeToString(Date data) {
		return new SimpleDateFormat(DATA_HORA).format(data);
	}

	/* carimbo compacto, usado em nomes de arquivos */
	public static String datetimeToString(Date data) {
		// Fourteen digits, from year down to seconds, with no separators.
		return new SimpleDateFormat("yyyyMMddHHmmss").format(data);
	}

	public static String dateToStringForClearSale(Date data) {
		// ISO-style pattern with a literal T between date and time and no zone.
		return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(data);
	}

	public static Date stringToDate(String texto) {
		return converter(texto, DATA);
	}

	public static Date stringToTime(String texto) {
		return converter(texto, HORA);
	}

	public static Date stringToDateTime(String texto) {
		return converter(texto, DATA_HORA);
	}

	private static Date converter(String texto, String formato) {
		SimpleDateFormat format = new SimpleDateFormat(formato);
		// With leniency off, a day or month out of range fails to parse instead of rolling into
		// the next month or year.
		format.setLenient(false);
		try {
			return format.parse(texto);
		} catch (ParseException e) {
			// Unparseable text gives null, so callers must check the result.
			return null;
		}
	}
}
