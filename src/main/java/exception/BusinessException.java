/*
 * Checked exception carrying only a message, thrown for business-rule failures.
 */
package exception;

public class BusinessException extends Exception {

	private static final long serialVersionUID = -8487351776701337274L;

	public BusinessException(String message) {
		super(message);
	}

}
