/*
 * Checked exception carrying only a message, declared by reflection-based field building.
 */
package exception;

public class ReflectionException extends Exception {

	private static final long serialVersionUID = -8487351776701337274L;

	public ReflectionException(String message) {
		super(message);
	}

}
