/*
 * Gson serializer that writes each Date as a JSON string from DateUtils.dateToString, the same
 * text DateSerializer gives.
 */
package utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Date;

class DateTimeSerializer implements JsonSerializer<Date> {

	@Override
	public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
		return new JsonPrimitive(DateUtils.dateToString(src));
	}

}
