/*
 * Stand-in for the host platform's input validator (the host is not part of this module).
 */
package rs.zendenix.icmynet.view.commons.input.validator;

/**
 * Accepts a list of addresses (each as {@link IPAddressValidator} accepts) separated by commas or
 * semicolons, such as "10.0.0.1, 10.0.0.2", or an empty text.
 */
public class MultipleIPAddressValidator implements ValueValidator {

	@Override
	public String validate(String value) {
		if (IsNumberValidator.isEmpty(value)) {
			return null;
		}
		for (String part : split(value)) {
			if (IPAddressValidator.parse(part) == null) {
				return "Not an IP address: \"" + part.trim() + "\" (separate addresses with commas)";
			}
		}
		return null;
	}

	/**
	 * @return the entries of a comma or semicolon separated list, empty entries included
	 */
	static String[] split(String value) {
		return value.split("[,;]", -1);
	}
}
