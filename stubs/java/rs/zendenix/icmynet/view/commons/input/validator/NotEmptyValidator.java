/*
 * Stand-in for the host platform's input validator (the host is not part of this module).
 */
package rs.zendenix.icmynet.view.commons.input.validator;

/**
 * Rejects a null, empty or blank text.
 */
public class NotEmptyValidator implements ValueValidator {

	@Override
	public String validate(String value) {
		return value == null || value.trim().isEmpty() ? "A value is required" : null;
	}
}
