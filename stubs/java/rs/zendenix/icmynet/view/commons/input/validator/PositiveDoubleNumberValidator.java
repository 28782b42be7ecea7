/*
 * Stand-in for the host platform's input validator (the host is not part of this module).
 */
package rs.zendenix.icmynet.view.commons.input.validator;

/**
 * Accepts a decimal number of at least 0, such as "10" or "2.5", or an empty text.
 */
public class PositiveDoubleNumberValidator implements ValueValidator {

	@Override
	public String validate(String value) {
		if (IsNumberValidator.isEmpty(value)) {
			return null;
		}
		return value.trim().matches("[0-9]+(\\.[0-9]+)?|\\.[0-9]+") ? null : "Enter a number of at least 0, such as 2.5";
	}
}
