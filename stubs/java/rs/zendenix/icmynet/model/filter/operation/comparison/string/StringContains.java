/*
 * Stand-in for the host platform's filter criterion model (the host is not part of this module).
 */
package rs.zendenix.icmynet.model.filter.operation.comparison.string;

import rs.zendenix.icmynet.model.filter.operation.comparison.Comparison;

/**
 * True when the value's text contains the parameter, ignoring case. A non-text value is
 * compared by its {@code toString()}.
 */
public class StringContains extends Comparison {

	/** The tag of this comparison. */
	public static final String NAME = "STRING_CONTAINS";

	/**
	 * Creates the comparison.
	 */
	public StringContains() {
		super(NAME, 1);
	}

	@Override
	public boolean compare(Object value, String param1, String param2) {
		if (value == null || param1 == null) {
			return false;
		}
		return value.toString().toLowerCase().contains(param1.toLowerCase());
	}
}
