/*
 * Stand-in for the host platform's input validator (the host is not part of this module).
 */
package rs.zendenix.icmynet.view.commons.input.validator;

/**
 * Accepts a whole number between two bounds, inclusive, or an empty text.
 */
public class NumberInRangeValidator implements ValueValidator {

	private final int min;
	private final int max;

	/**
	 * @param min the smallest number allowed
	 * @param max the largest number allowed
	 */
	public NumberInRangeValidator(int min, int max) {
		this.min = min;
		this.max = max;
	}

	@Override
	public String validate(String value) {
		if (IsNumberValidator.isEmpty(value)) {
			return null;
		}
		Integer n = IsNumberValidator.parseInteger(value);
		return n != null && n >= min && n <= max ? null : "Enter a whole number from " + min + " to " + max;
	}
}
