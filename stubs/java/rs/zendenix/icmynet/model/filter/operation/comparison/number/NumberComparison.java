/*
 * Stand-in for the host platform's filter criterion model (the host is not part of this module).
 */
package rs.zendenix.icmynet.model.filter.operation.comparison.number;

import rs.zendenix.icmynet.model.filter.operation.comparison.Comparison;

/**
 * Base of the number comparisons: reads the value (a Number, or a String holding one) and the
 * parameters as decimal numbers.
 */
public abstract class NumberComparison extends Comparison {

	/**
	 * @param tag the tag naming the comparison
	 * @param numberOfRequiredParameters 1 or 2
	 */
	protected NumberComparison(String tag, int numberOfRequiredParameters) {
		super(tag, numberOfRequiredParameters);
	}

	@Override
	public boolean compare(Object value, String param1, String param2) {
		Double v = toNumber(value);
		Double p1 = toNumber(param1);
		Double p2 = getNumberOfRequiredParameters() == 2 ? toNumber(param2) : Double.valueOf(0);
		return v != null && p1 != null && p2 != null && compareNumbers(v.doubleValue(), p1.doubleValue(), p2.doubleValue());
	}

	/**
	 * @param value the field value
	 * @param param1 the first parameter
	 * @param param2 the second parameter, 0 for one-parameter comparisons
	 * @return whether the value satisfies the comparison
	 */
	protected abstract boolean compareNumbers(double value, double param1, double param2);

	/**
	 * @return the number, or null when the object is no finite number
	 */
	private static Double toNumber(Object object) {
		double d;
		if (object instanceof Number) {
			d = ((Number) object).doubleValue();
		} else if (object instanceof String) {
			try {
				d = Double.parseDouble(((String) object).trim());
			} catch (NumberFormatException e) {
				return null;
			}
		} else {
			return null;
		}
		return Double.isNaN(d) || Double.isInfinite(d) ? null : Double.valueOf(d);
	}
}
