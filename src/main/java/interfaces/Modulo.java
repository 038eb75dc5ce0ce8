/*
 * Module description with its menus. getModuloPor always throws, and name() matches the method
 * enums already have.
 */
package interfaces;

import java.util.List;

import org.apache.commons.lang.NotImplementedException;

public interface Modulo {

	public static Modulo getModuloPor(String moduloStr) {
		throw new NotImplementedException();
	}

	String getUrl();

	String getNome();

	String getDescricao();

	Integer getOrdem();

	List<Menu> getMenus();

	String name();
}
