/*
 * Stand-in for the host platform's filter criterion model (the host is not part of this module).
 */
package rs.zendenix.icmynet.model.filter.operation.comparison.number;

/**
 * True when the value is less than or equal to the parameter.
 */
public class NumberLessThanOrEqual extends NumberComparison {

	/** The tag of this comparison. */
	public static final String NAME = "NUMBER_LESS_THAN_OR_EQUAL";

	/**
	 * Creates the comparison.
	 */
	public NumberLessThanOrEqual() {
		super(NAME, 1);
	}

	@Override
	protected boolean compareNumbers(double value, double param1, double param2) {
		return value <= param1;
	}
}
