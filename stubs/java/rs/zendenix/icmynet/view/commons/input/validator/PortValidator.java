/*
 * Stand-in for the host platform's input validator (the host is not part of this module).
 */
package rs.zendenix.icmynet.view.commons.input.validator;

/**
 * Accepts a TCP/UDP port number, 1 to 65535, or an empty text.
 */
public class PortValidator extends NumberInRangeValidator {

	/**
	 * Creates the validator.
	 */
	public PortValidator() {
		super(1, 65535);
	}
}
