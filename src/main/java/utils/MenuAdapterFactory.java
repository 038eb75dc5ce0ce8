/*
 * A Gson factory that serializes any Menu type as a JSON object with five fields: url, nome,
 * icone, ordem and css. Gson asks `create` for each type it meets. The factory hands back a
 * `MenuTypeAdapter` only for Menu types, and that adapter's `read` always returns null.
 */
package utils;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import interfaces.Menu;

import java.io.IOException;

public class MenuAdapterFactory implements TypeAdapterFactory {

	@SuppressWarnings("unchecked")
	@Override
	public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
		final Class<? super T> rawType = type.getRawType();
		// Returning null tells Gson this factory does not handle the type, so Gson falls back to
		// its other adapters.
		if (!Menu.class.isAssignableFrom(rawType) && rawType != Menu.class) {
			return null;
		}

		return (TypeAdapter<T>)new MenuTypeAdapter<T>();
	}
	
	 /**
	  * An inner, non-static class, so each adapter instance is bound to the factory instance that
	  * created it.
	  */
	 public class MenuTypeAdapter<T> extends TypeAdapter<T> {
		
		
		  @Override
	    	public void write(JsonWriter out, T value) throws IOException {
	        // Here we check for the specific type
	        if (value == null) {
	            // Write a null object
	            out.nullValue();
	        } else {
	        	// The cast holds because `create` only builds this adapter for types assignable to
	        	// Menu.
	        	Menu menu = (Menu)value;
	            out.beginObject();
	            
	            out.name("url");
	            out.value(menu.getUrl());
	            
	            out.name("nome");
	            out.value(menu.getNome());
	            
	            out.name("icone");
	            out.value(menu.getIcone());
	            
	            out.name("ordem");
	            out.value(menu.getOrdem());
	            
	            out.name("css");
	            out.value(menu.getCss());

	            out.endObject();
	        }
	    }

		@Override
		public T read(JsonReader in) throws IOException {
			// Deserializing always yields null and reads nothing from the reader.
			return null;
		}
	}

}
