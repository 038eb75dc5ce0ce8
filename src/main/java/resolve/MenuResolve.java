/*
 * Resolves a Menu from its string key.
 */
package resolve;

import interfaces.Menu;

public interface MenuResolve {

	Menu getMenu(String menu);
}
