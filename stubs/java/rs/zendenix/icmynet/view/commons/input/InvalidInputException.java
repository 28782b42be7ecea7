/*
 * Stand-in for the host platform's input exception (the host is not part of this module).
 */
package rs.zendenix.icmynet.view.commons.input;

/**
 * Thrown by {@link SmartTextBox#validate()} when the text fails a validator; the message says why.
 */
public class InvalidInputException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * @param message why the input is invalid
	 */
	public InvalidInputException(String message) {
		super(message);
	}
}
