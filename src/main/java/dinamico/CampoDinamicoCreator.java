/*
 * Contract for turning a CampoDinamico into an HTML string.
 */
package dinamico;

import exception.ReflectionException;

public interface CampoDinamicoCreator
{
	public String create(CampoDinamico campo) throws ReflectionException;
}
