/*
 * Stand-in for the host platform's filter criterion model (the host is not part of this module).
 */
package rs.zendenix.icmynet.model.filter.operation.comparison.number;

/**
 * True when the value lies between the two parameters, inclusive; they may come in either order.
 */
public class NumberBetween extends NumberComparison {

	/** The tag of this comparison. */
	public static final String NAME = "NUMBER_BETWEEN";

	/**
	 * Creates the comparison.
	 */
	public NumberBetween() {
		super(NAME, 2);
	}

	@Override
	protected boolean compareNumbers(double value, double param1, double param2) {
		return value >= Math.min(param1, param2) && value <= Math.max(param1, param2);
	}
}
