package com.brivenix.libraries.beginnersjdbc;

/**
 * <p>
 * The unchecked exception thrown on every database or mapping error
 * </p>
 */
public class JdbcException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	/**
	 * Creates the exception with its message and cause
	 * 
	 * @param message The error message
	 * @param cause   The error cause
	 */
	public JdbcException(String message, Throwable cause) {
		// The cause keeps the original error in the stack trace under this message.
		super(message, cause);
	}
}
