/*
 * Checks the boolean and BigDecimal converters: which spellings they accept, that empty input
 * gives null, and that unparseable text raises ConversionException.
 */
package converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import br.com.caelum.vraptor.converter.ConversionException;

import java.math.BigDecimal;

import org.junit.Test;

public class ConvertersTest {

	@Test
	public void booleanos() {
		BooleanConverter converter = new BooleanConverter();
		// "Y" and "FALSE" show that matching ignores case. Numeric and on/off forms are accepted
		// as well.
		for (String verdadeiro : new String[] { "true", "1", "yes", "Y", "on" }) {
			assertEquals(verdadeiro, Boolean.TRUE, converter.convert(verdadeiro, Boolean.class));
		}
		for (String falso : new String[] { "FALSE", "0", "no", "n", "off" }) {
			assertEquals(falso, Boolean.FALSE, converter.convert(falso, Boolean.class));
		}
		assertNull(converter.convert("", Boolean.class));
		try {
			converter.convert("talvez", Boolean.class);
			fail();
		} catch (ConversionException e) {
		}
	}

	@Test
	public void decimais() {
		MyBigDecimalConverter converter = new MyBigDecimalConverter();
		// BigDecimal equality compares scale, so the converter must keep both decimals of
		// "1234.50".
		assertEquals(new BigDecimal("1234.50"), converter.convert("1234.50", BigDecimal.class));
		assertNull(converter.convert("", BigDecimal.class));
		assertNull(converter.convert(null, BigDecimal.class));
		try {
			// A comma as the decimal separator is rejected; input must use a dot.
			converter.convert("1,5", BigDecimal.class);
			fail();
		} catch (ConversionException e) {
		}
	}
}
