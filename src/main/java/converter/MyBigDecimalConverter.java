package converter;

import br.com.caelum.vraptor.Convert;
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
			return new BigDecimal(value);
		}
		return null;
	}
}
