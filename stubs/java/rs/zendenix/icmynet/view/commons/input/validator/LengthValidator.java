/*
 * Stand-in for the host platform's input validator (the host is not part of this module).
 */
package rs.zendenix.icmynet.view.commons.input.validator;

/**
 * Accepts a text whose length lies between two bounds, inclusive; null counts as empty.
 */
public class LengthValidator implements ValueValidator {

	private final int min;
	private final int max;

	/**
	 * @param min the fewest characters allowed
	 * @param max the most characters allowed
	 */
	public LengthValidator(int min, int max) {
		this.min = min;
		this.max = max;
	}

	@Override
	public String validate(String value) {
		int length = value == null ? 0 : value.length();
		return length >= min && length <= max ? null : "Enter " + min + " to " + max + " characters";
	}
}
