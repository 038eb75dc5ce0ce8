/*
 * Replaces the framework's Boolean converter for request values: the text is upper-cased and
 * looked up in fixed true and false word sets, empty input gives null, and any other text is
 * rejected with the is_not_a_valid_boolean message key.
 */
package converter;

import br.com.caelum.vraptor.Convert;
import br.com.caelum.vraptor.converter.ConversionException;
import br.com.caelum.vraptor.converter.ConversionMessage;

import com.google.common.base.Strings;
import com.google.common.collect.Sets;

import java.util.Set;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.inject.Specializes;

@Specializes
@Convert(Boolean.class)
@ApplicationScoped
public class BooleanConverter extends br.com.caelum.vraptor.converter.BooleanConverter
{
	private static final String INVALID_MESSAGE_KEY = "is_not_a_valid_boolean";

	private static final Set<String> IS_TRUE = Sets.newHashSet("TRUE", "1", "YES", "Y", "ON");
	private static final Set<String> IS_FALSE = Sets.newHashSet("FALSE", "0", "NO", "N", "OFF", null);

	@Override
	public Boolean convert(String value, Class<? extends Boolean> type)
	{
		// Null or empty input gives null rather than false, so an absent field stays unset.
		if (Strings.isNullOrEmpty(value))
		{
			return null;
		}

		// Upper-casing makes the lookup case-insensitive: "yes" becomes "YES" and returns true,
		// while "maybe" matches neither set and throws.
		value = value.toUpperCase();

		if (matches(IS_TRUE, value))
		{
			return true;
		}

		if (matches(IS_FALSE, value))
		{
			return false;
		}

		throw new ConversionException(new ConversionMessage(INVALID_MESSAGE_KEY, value));
	}

	private boolean matches(Set<String> words, String value)
	{
		return (words.contains(value));
	}
}
