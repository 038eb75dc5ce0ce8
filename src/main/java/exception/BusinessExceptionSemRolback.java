package exception;

public class BusinessExceptionSemRolback extends Exception {

	private static final long serialVersionUID = -8487351776701337274L;

	public BusinessExceptionSemRolback(String message, Throwable cause) {
		super(message, cause);
	}
	
	public BusinessExceptionSemRolback(String message) {
		super(message);
	}
	
	public BusinessExceptionSemRolback(Throwable cause) {
		super(cause);
	}

}
