/*
 * Replaces the framework's BigDecimal converter with one that parses the raw text through the
 * BigDecimal string constructor; null or empty input gives null.
 */
package converter;

import br.com.caelum.vraptor.Convert;
import br.com.caelum.vraptor.converter.ConversionException;
import br.com.caelum.vraptor.converter.ConversionMessage;
import br.com.caelum.vraptor.converter.BigDecimalConverter;

import java.math.BigDecimal;

import javax.enterprise.inject.Specializes;

@Specializes
@Convert(BigDecimal.class)
public class MyBigDecimalConverter extends BigDecimalConverter
{
	@Override
	public BigDecimal convert(String value, Class<? extends BigDecimal> type)
	{
		if (value != null && !value.isEmpty())
		{
			try
			{
				return new BigDecimal(value);
			}
			catch (NumberFormatException e)
			{
				// Text the constructor rejects, such as "1,5", is reported under
				// is_not_a_valid_number with the rejected value.
				throw new ConversionException(new ConversionMessage("is_not_a_valid_number", value));
			}
		}
		return null;
	}
}
