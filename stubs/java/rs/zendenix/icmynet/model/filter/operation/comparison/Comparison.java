/*
 * Stand-in for the host platform's filter criterion model (the host is not part of this module).
 */
package rs.zendenix.icmynet.model.filter.operation.comparison;

import rs.zendenix.icmynet.model.filter.operation.comparison.net.AddressEquals;
import rs.zendenix.icmynet.model.filter.operation.comparison.net.AddressInRange;
import rs.zendenix.icmynet.model.filter.operation.comparison.net.AddressInSubnet;
import rs.zendenix.icmynet.model.filter.operation.comparison.net.AddressNotEqual;
import rs.zendenix.icmynet.model.filter.operation.comparison.number.NumberBetween;
import rs.zendenix.icmynet.model.filter.operation.comparison.number.NumberEquals;
import rs.zendenix.icmynet.model.filter.operation.comparison.number.NumberGreaterThan;
import rs.zendenix.icmynet.model.filter.operation.comparison.number.NumberGreaterThanOrEqual;
import rs.zendenix.icmynet.model.filter.operation.comparison.number.NumberLessThan;
import rs.zendenix.icmynet.model.filter.operation.comparison.number.NumberLessThanOrEqual;
import rs.zendenix.icmynet.model.filter.operation.comparison.number.NumberNotEqual;
import rs.zendenix.icmynet.model.filter.operation.comparison.string.StringContains;

/**
 * A comparison of a field value with one or two text parameters, named by its tag (for example
 * "NUMBER_EQUALS"). Comparisons are equal when their tags are equal.
 */
public abstract class Comparison {

	/**
	 * The tag naming this comparison in criteria, for example "NUMBER_EQUALS".
	 */
	public final String TAG;

	private final int numberOfRequiredParameters;

	/**
	 * @param tag the tag naming this comparison
	 * @param numberOfRequiredParameters 1 or 2
	 */
	protected Comparison(String tag, int numberOfRequiredParameters) {
		this.TAG = tag;
		this.numberOfRequiredParameters = numberOfRequiredParameters;
	}

	/**
	 * @param tag a comparison tag
	 * @return the comparison with that tag, or null for an unknown tag (or null)
	 */
	public static Comparison getComparison(String tag) {
		if (tag == null) {
			return null;
		}
		switch (tag) {
		case NumberEquals.NAME:
			return new NumberEquals();
		case NumberNotEqual.NAME:
			return new NumberNotEqual();
		case NumberGreaterThan.NAME:
			return new NumberGreaterThan();
		case NumberGreaterThanOrEqual.NAME:
			return new NumberGreaterThanOrEqual();
		case NumberLessThan.NAME:
			return new NumberLessThan();
		case NumberLessThanOrEqual.NAME:
			return new NumberLessThanOrEqual();
		case NumberBetween.NAME:
			return new NumberBetween();
		case StringContains.NAME:
			return new StringContains();
		case AddressEquals.NAME:
			return new AddressEquals();
		case AddressNotEqual.NAME:
			return new AddressNotEqual();
		case AddressInRange.NAME:
			return new AddressInRange();
		case AddressInSubnet.NAME:
			return new AddressInSubnet();
		default:
			return null;
		}
	}

	/**
	 * @return the tag naming this comparison
	 */
	public String getTag() {
		return TAG;
	}

	/**
	 * @return the tag; the user interface maps it to a localized label
	 */
	public String getDisplayName() {
		return TAG;
	}

	/**
	 * @return how many parameters the comparison reads, 1 or 2
	 */
	public int getNumberOfRequiredParameters() {
		return numberOfRequiredParameters;
	}

	/**
	 * Compares a field value with the parameters. A null value, a value of the wrong kind, or a
	 * parameter that cannot be read gives false; no exception is thrown.
	 *
	 * @param value the field value: a Number, a String or an IPAddress
	 * @param param1 the first parameter
	 * @param param2 the second parameter, used by two-parameter comparisons only
	 * @return whether the value satisfies the comparison
	 */
	public abstract boolean compare(Object value, String param1, String param2);

	@Override
	public boolean equals(Object obj) {
		return obj instanceof Comparison && TAG.equals(((Comparison) obj).TAG);
	}

	@Override
	public int hashCode() {
		return TAG.hashCode();
	}

	/**
	 * @return the tag
	 */
	@Override
	public String toString() {
		return TAG;
	}
}
