/*
 * Stand-in for the host platform's input validator (the host is not part of this module).
 */
package rs.zendenix.icmynet.view.commons.input.validator;

/**
 * Accepts an OID in dotted numbers, such as "1.3.6.1.6.3.1.1.5.3" (a leading dot is allowed), or
 * an empty text.
 */
public class OidValidator implements ValueValidator {

	@Override
	public String validate(String value) {
		if (IsNumberValidator.isEmpty(value)) {
			return null;
		}
		return value.trim().matches("\\.?[0-9]+(\\.[0-9]+)*") ? null : "Enter an OID such as 1.3.6.1.6.3.1.1.5.3";
	}
}
