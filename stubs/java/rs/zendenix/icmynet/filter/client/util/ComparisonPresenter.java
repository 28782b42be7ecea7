/*
 * Stand-in for the host platform's comparison labels (the host is not part of this module).
 */
package rs.zendenix.icmynet.filter.client.util;

import rs.zendenix.icmynet.model.filter.operation.comparison.Comparison;

/**
 * Readable labels of comparisons: symbols for numbers and address equality ("&lt;=", "!="), words
 * for the others ("contains", "in subnet", "does not start with").
 */
public class ComparisonPresenter {

	private static final String[] SYMBOLS = { "NUMBER_EQUALS", "=", "NUMBER_NOT_EQUAL", "!=", "NUMBER_GREATER_THAN", ">",
			"NUMBER_GREATER_THAN_OR_EQUAL", ">=", "NUMBER_LESS_THAN", "<", "NUMBER_LESS_THAN_OR_EQUAL", "<=", "ADDRESS_EQUALS", "=",
			"ADDRESS_NOT_EQUAL", "!=", "STRING_EQUALS_CASE_SENSITIVE", "equals (case sensitive)" };

	private ComparisonPresenter() {
	}

	/**
	 * @param comparison a comparison
	 * @return its label, for example "&lt;=" for NUMBER_LESS_THAN_OR_EQUAL
	 */
	public static String getDisplayName(Comparison comparison) {
		return getDisplayName(comparison.getTag());
	}

	/**
	 * @param tag a comparison tag, also one without a Comparison class such as "STRING_STARTS_WITH"
	 * @return its label: a symbol, or the tag without its kind in lower case words ("starts with")
	 */
	public static String getDisplayName(String tag) {
		if (tag == null) {
			return "";
		}
		for (int i = 0; i < SYMBOLS.length; i += 2) {
			if (SYMBOLS[i].equals(tag)) {
				return SYMBOLS[i + 1];
			}
		}
		return tag.replaceFirst("^(NUMBER|STRING|ADDRESS)_", "").replace('_', ' ').toLowerCase();
	}
}
