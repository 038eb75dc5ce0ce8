/*
 * Read-only menu description. The static lookup getMenuPor always throws NotImplementedException.
 */
package interfaces;

import org.apache.commons.lang.NotImplementedException;

public interface Menu {

	String getUrl();

	String getNome();

	String getIcone();

	Integer getOrdem();

	String getCss();
	
	public static Menu getMenuPor(String menuStr) {
		throw new NotImplementedException();
	}
}
