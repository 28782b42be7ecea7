/*
 * Stand-in for the host platform's chart range value (the host is not part of this module).
 */
package rs.zendenix.icmynet.view.chart.data.common;

import java.io.Serializable;

/**
 * A closed interval of doubles, from a lower to an upper bound.
 */
public class DoubleRange implements Serializable {

	private static final long serialVersionUID = 1L;

	private double lowerBound;
	private double upperBound;

	/**
	 * For serialization only.
	 */
	public DoubleRange() {
	}

	/**
	 * @param lowerBound the smallest value in the range
	 * @param upperBound the largest value in the range
	 */
	public DoubleRange(double lowerBound, double upperBound) {
		this.lowerBound = lowerBound;
		this.upperBound = upperBound;
	}

	/**
	 * @return the smallest value in the range
	 */
	public double getLowerBound() {
		return lowerBound;
	}

	/**
	 * @return the largest value in the range
	 */
	public double getUpperBound() {
		return upperBound;
	}

	@Override
	public String toString() {
		return "[" + lowerBound + ", " + upperBound + "]";
	}
}
