/*
 * Builds an InputTag from a JSON object one key at a time. For each key it calls the one-argument
 * setter named "set" plus the capitalized key, after deserializing the value through the Gson
 * context to that setter's parameter type. A key with no such setter stops the whole parse with a
 * JsonParseException, so only keys that match setters of InputTag are accepted.
 */
package converter;

import br.com.caelum.vraptor.util.StringUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import dinamico.utils.ReflectionUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Map;

import javax.annotation.Priority;
import javax.enterprise.inject.Alternative;

import tag.InputTag;

/**
 * Monta pelos setters as InputTag que chegam em JSON (DinamicoControllerTags.geraForm): sao eles que guardam
 * os atributos do input. O VRaptor registra este deserializador no seu Gson.
 */
@Alternative
@Priority(1000)
public class InputTagDeserializer implements JsonDeserializer<InputTag> {

	@Override
	public InputTag deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
		InputTag input = new InputTag();
		for (Map.Entry<String, JsonElement> atributo : json.getAsJsonObject().entrySet()) {
			// The key "placeholder" looks up setPlaceholder, and "name" looks up setName.
			Method setter = ReflectionUtils.retornarMetodo(InputTag.class, "set" + StringUtils.capitalize(atributo.getKey()));
			if (setter == null || setter.getParameterTypes().length != 1) {
				throw new JsonParseException("Atributo desconhecido: " + atributo.getKey());
			}
			try {
				// The generic parameter type is passed so a parameterized setter argument, such as
				// a List, keeps its element type when Gson builds it.
				setter.invoke(input, (Object) context.deserialize(atributo.getValue(), setter.getGenericParameterTypes()[0]));
			} catch (ReflectiveOperationException e) {
				throw new JsonParseException(e);
			}
		}
		return input;
	}
}
