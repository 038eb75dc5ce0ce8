/*
 * Builds Gson instances set up for different outputs: logging, default JSON, @GsonExclude
 * filtering, @Expose-only output and menu trees. Each method makes a new Gson on every call, and
 * none of them share state. What gets skipped depends on field names, declared types, annotations
 * and class names, so renaming a model field can change the output. The class is abstract but has
 * no abstract members, and GsonUtilsImpl is the class to instantiate.
 */
package utils;

import annotation.GsonExclude;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;

import model.Funcao;

public abstract class GsonUtils {

	public Gson paraLog(final Object object) {
		Gson gson = new GsonBuilder()
				.setExclusionStrategies(new ExclusionStrategy() {

					@Override
					public boolean shouldSkipField(FieldAttributes f) {
						return false;
					}

					@Override
					public boolean shouldSkipClass(Class<?> clazz) {
						// Keeps the logged object's own class and its supertypes, types that a
						// String, Long, Integer, Boolean or BigDecimal value is an instance of,
						// and the Unidade and mantenedora classes. Every other type is skipped,
						// e.g. a Date field.
						if (clazz.getName().equals("br.edu.redentor.model.Unidade") || clazz.getName().contains("mantenedora")) {
							return false;
						} else if(clazz.isInstance(object)
									|| clazz.isInstance(new String()) 
										|| clazz.isInstance(new Long(0L))
											|| clazz.isInstance(new Integer(0))
												|| clazz.isInstance(new Boolean(false))
													|| clazz.isInstance(new BigDecimal(0))) {
							return false;
						} else {
							return true;
						}
					}
				})
				.serializeNulls()
				.create();

		return gson;
	}

	public Gson padrao() {
		Gson gson = new GsonBuilder()
				.setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
				.setExclusionStrategies(new ExclusionStrategy() {

					@Override
					public boolean shouldSkipField(FieldAttributes f) {
						if(f.getName().contains("mantenedora")) {
							return true;
						} else if(Arrays.asList(f.getDeclaredClass().getInterfaces()).contains(Collection.class)) {
							return true;
						}

						return false;
					}

					@Override
					public boolean shouldSkipClass(Class<?> clazz) {
						// The class is matched by its fully qualified name.
						if (clazz.getName().equals("br.edu.redentor.model.Unidade")) {
							return true;
						} else {
							return false;
						}
					}
				})
				.serializeNulls()
				.create();

		return gson;
	}

	public Gson removendoComAnotacaoGsonExclude() {
		Gson gson = new GsonBuilder()
				.setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
				.setExclusionStrategies(new ExclusionStrategy() {

					@Override
					public boolean shouldSkipField(FieldAttributes f) {
						if(f.getName().contains("mantenedora")) {
							return true;
						} else if(f.getAnnotation(GsonExclude.class) != null) {
							return true;
						}

						return false;
					}

					@Override
					public boolean shouldSkipClass(Class<?> clazz) {
						if (clazz.getName().equals("br.edu.redentor.model.Unidade")) {
							return true;
						} else if(clazz.getAnnotation(GsonExclude.class) != null) {
							return true;
						} else {
							return false;
						}
					}
				})
				.serializeNulls()
				.create();

		return gson;
	}
	
	public Gson excluindoCamposSemAnotacaoExpose() {
		Gson gson = new GsonBuilder()
				.excludeFieldsWithoutExposeAnnotation()
				.serializeNulls()
				.registerTypeAdapter(Date.class, new DateSerializer())
				.create();

		return gson;
	}

	public Gson paraMenu() {
		Gson gson = new GsonBuilder()
				.registerTypeAdapterFactory(new MenuAdapterFactory())
				.setExclusionStrategies(new ExclusionStrategy() {

					@Override
					public boolean shouldSkipField(FieldAttributes f) {
						// These are substring tests, so contains("id") also drops names such as
						// pedidos, and contains("status") already covers statusJstree.
						if(f.getName().contains("cadastradoEm") ||
								f.getName().contains("alteradoEm") ||
								f.getName().contains("excluidoEm") ||
								f.getName().contains("excluido") ||
								f.getName().contains("id") ||
								f.getName().contains("status") || 
								f.getName().contains("mantenedora")) {
							return true;
						} else if(f.getDeclaringClass().getSimpleName().equals("Permissao") && 
								(f.getName().contains("statusJstree") ||
										f.getName().contains("pai") || 
										f.getName().contains("nome") || 
										f.getName().contains("menu") ||
										f.getName().contains("grupoDeUsuario"))) {
							return true;
						} else if(f.getDeclaringClass().equals(Funcao.class) && 
								(f.getName().contains("controlador") ||
										f.getName().contains("modelo") || 
										f.getName().contains("metodos") || 
										f.getName().contains("a_attr") ||
										f.getName().contains("pai") ||
										f.getName().contains("menu") ||
										f.getName().contains("state") ||
										f.getName().contains("status") ||
										f.getName().contains("filhas"))) {
							return true;
						}

						return false;
					}

					@Override
					public boolean shouldSkipClass(Class<?> clazz) {
						return false;
					}
				})
				.serializeNulls()
				.create();

		return gson;
	}

}
