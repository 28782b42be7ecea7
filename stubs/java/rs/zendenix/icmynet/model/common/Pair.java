/*
 * Stand-in for the host platform's pair value (the host is not part of this module).
 */
package rs.zendenix.icmynet.model.common;

import java.io.Serializable;

/**
 * Two values kept together.
 *
 * @param <A> the type of the first value
 * @param <B> the type of the second value
 */
public class Pair<A, B> implements Serializable {

	private static final long serialVersionUID = 1L;

	private A firstValue;
	private B secondValue;

	/**
	 * For serialization only.
	 */
	public Pair() {
	}

	/**
	 * @param firstValue the first value
	 * @param secondValue the second value
	 */
	public Pair(A firstValue, B secondValue) {
		this.firstValue = firstValue;
		this.secondValue = secondValue;
	}

	/**
	 * @return the first value
	 */
	public A getFirstValue() {
		return firstValue;
	}

	/**
	 * @return the second value
	 */
	public B getSecondValue() {
		return secondValue;
	}

	@Override
	public String toString() {
		return "(" + firstValue + ", " + secondValue + ")";
	}
}
