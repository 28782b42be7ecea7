/*
 * Stand-in for the host platform's filter validation exception (the host is not part of this module).
 */
package rs.zendenix.icmynet.filter.client;

/**
 * A filter condition or value is not valid; the message says why.
 */
public class ValidationException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * @param message why the condition is not valid
	 */
	public ValidationException(String message) {
		super(message);
	}
}
