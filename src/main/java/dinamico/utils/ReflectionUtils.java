/*
 * Static helpers walk a class and its superclasses to collect every declared field or to find a
 * method by name. A fluent builder records a method name, a class, a receiver, parameter types and
 * argument values, and then invokes that method through reflection. daClasse and utilizandoMetodo
 * must be called before invocar. comParametros and comValores must agree in count and order for an
 * invocation with arguments.
 */
package dinamico.utils;

import exception.ReflectionException;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import utils.ClassFinder;

public class ReflectionUtils {
	
	private String metodo;
	private Object objeto;
	private Class<?> classe;
	/**
	 * This list is only appended to, and nothing here clears it, so values from earlier comValores
	 * calls stay on a reused builder.
	 */
	private List<Object> valores = new ArrayList<Object>();
	private Class<?>[] parametros;
	
	public static List<Field> retornarTodosOsFieldsDa(Class<?> classe){
		return retornarTodosOsFieldsDaClasse(new ArrayList<Field>(), classe);
	}
	
	/**
	 * Fields of the given type come first, then those of each ancestor in turn. Private and static
	 * fields are included because getDeclaredFields returns them.
	 */
	public static List<Field> retornarTodosOsFieldsDaClasse(List<Field> campos, Class<?> type) {
        campos.addAll(Arrays.asList(type.getDeclaredFields()));
        if (type.getSuperclass() != null)
            campos = retornarTodosOsFieldsDaClasse(campos, type.getSuperclass());
        return campos;
    }
	
	/**
	 * Matches on name only, so with overloads it returns whichever match getDeclaredMethods yields
	 * first. It searches the class, then its superclasses, and returns null when no class in the
	 * chain declares the name.
	 */
	public static Method retornarMetodo(Class<?> classe, String metodo) {
		for (Method method : classe.getDeclaredMethods()) {
			if(method.getName().equals(metodo)) return method;
		}
		if(classe.getSuperclass() != null) return ReflectionUtils.retornarMetodo(classe.getSuperclass(), metodo);
		return null;
	}
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static List<Class<? extends Object>> retornarTodasClassesNaoDinamicas(){
		// The cast goes through a raw List to retype the finder's result, so the element types are
		// not checked here.
		return (List<Class<? extends Object>>) (List) ClassFinder.find("br.com.reeducando.controller");
	}
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static List<Class<? extends Object>> retornarTodasClassesNaoDinamicasCaci(){
		return (List<Class<? extends Object>>) (List) ClassFinder.find("br.edu.redentor.controller");
	}
	
	public ReflectionUtils utilizandoMetodo(String metodoStr) {
		this.metodo = metodoStr;
		return this;
	}
	
	public ReflectionUtils daClasse(Class<?> classe) {
		this.classe = classe;
		return this;
	}
	
	public ReflectionUtils doObjeto(Object objeto) {
		this.objeto = objeto;
		return this;
	}
	
	/**
	 * getMethod finds only public methods, including inherited ones. Any reflection failure,
	 * including an exception thrown by the invoked method, is replaced by a ReflectionException
	 * carrying only a message key.
	 */
	public Object invocar() throws ReflectionException {
		if(parametros == null) parametros = new Class[0];
		try {
			if(parametros.length >= 1)
				return classe.getMethod(this.metodo, parametros).invoke(this.objeto, this.valores.toArray());
			else
				return classe.getMethod(this.metodo).invoke(this.objeto);
		} catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException
				| NoSuchMethodException | SecurityException e) {
			throw new ReflectionException("error.reflection.invoke");
		}
	}
	
	/**
	 * Replaces any earlier parameter types instead of adding to them.
	 */
	public ReflectionUtils comParametros(Class<?> ...classes) {
		this.parametros = classes;
		return this;
	}
	
	/**
	 * Appends to the values already held, so calling comValores("a") and then comValores("b")
	 * passes two arguments.
	 */
	public ReflectionUtils comValores(Object ...valores) {
		for (Object object : valores) {
			this.valores.add(object);
		}
		return this;
	}
}
