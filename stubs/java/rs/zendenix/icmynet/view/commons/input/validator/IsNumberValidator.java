/*
 * Stand-in for the host platform's input validator (the host is not part of this module).
 */
package rs.zendenix.icmynet.view.commons.input.validator;

/**
 * Accepts a whole number, optionally negative, such as "42" or "-3" (surrounding spaces are
 * ignored), or an empty text.
 */
public class IsNumberValidator implements ValueValidator {

	@Override
	public String validate(String value) {
		return isEmpty(value) || parseInteger(value) != null ? null : "Enter a whole number";
	}

	/**
	 * @return whether the text is null or blank
	 */
	static boolean isEmpty(String value) {
		return value == null || value.trim().isEmpty();
	}

	/**
	 * @return the whole number in the text, or null when it holds none (or one out of int range)
	 */
	static Integer parseInteger(String value) {
		String s = value.trim();
		if (!s.matches("-?[0-9]{1,10}")) {
			return null;
		}
		long n = Long.parseLong(s);
		return n < Integer.MIN_VALUE || n > Integer.MAX_VALUE ? null : Integer.valueOf((int) n);
	}
}
