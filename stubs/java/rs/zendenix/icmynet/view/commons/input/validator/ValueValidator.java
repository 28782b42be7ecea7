/*
 * Stand-in for the host platform's input validator interface (the host is not part of this module).
 */
package rs.zendenix.icmynet.view.commons.input.validator;

/**
 * Checks the text of an input. Validators other than {@link NotEmptyValidator} accept an empty
 * text, so they can be combined with it.
 */
public interface ValueValidator {

	/**
	 * @param value the text to check (may be null)
	 * @return null when the text is valid, otherwise the message to show
	 */
	String validate(String value);
}
