/*
 * Resolves a Modulo from its string key.
 */
package resolve;

import interfaces.Modulo;

public interface ModuloResolve {

	Modulo getModulo(String modulo);
}
