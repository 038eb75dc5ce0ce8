/*
 * Checked exception whose three constructors pass a message, a cause, or both straight to
 * Exception.
 */
package exception;

public class BusinessExceptionSemRollback extends Exception {

	private static final long serialVersionUID = -8487351776701337274L;

	public BusinessExceptionSemRollback(String message, Throwable cause) {
		super(message, cause);
	}
	
	public BusinessExceptionSemRollback(String message) {
		super(message);
	}
	
	public BusinessExceptionSemRollback(Throwable cause) {
		super(cause);
	}

}
