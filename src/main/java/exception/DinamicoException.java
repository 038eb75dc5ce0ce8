/*
 * Checked exception thrown by the InterfaceModeloDinamico methods. Its constructors pass a message
 * and/or cause to Exception.
 */
package exception;

public class DinamicoException extends Exception {

	private static final long serialVersionUID = -8487351776701337274L;

	public DinamicoException(String message, Throwable cause) {
		super(message, cause);
	}
	
	public DinamicoException(String message) {
		super(message);
	}
	
	public DinamicoException(Throwable cause) {
		super(cause);
	}

}
