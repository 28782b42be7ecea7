/*
 * Stand-in for the host platform's filter criterion model (the host is not part of this module).
 */
package rs.zendenix.icmynet.model.filter;

import java.io.Serializable;

import rs.zendenix.icmynet.model.filter.provider.AbstractValueProvider;

/**
 * A filter condition over an object's fields: either a {@link SimpleCriterion} (one comparison)
 * or a {@link CompositeCriterion} (children joined by AND or OR). Criteria are plain values:
 * equal when they have equal content, and written back by {@link #getPrefixNotation()} in the
 * notation that {@code CriterionFactory.create} reads.
 */
public abstract class Criterion implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Evaluates the condition.
	 *
	 * @param object the object to test, for example a syslog message
	 * @param valueProvider gives the value of a named field of the object
	 * @return whether the object satisfies the condition
	 */
	@SuppressWarnings("rawtypes")
	public abstract boolean eval(Object object, AbstractValueProvider valueProvider);

	/**
	 * @return this criterion in prefix notation, for example
	 *         {@code AND(NUMBER_EQUALS(SEVERITY,"3"),STRING_CONTAINS(MESSAGE,"link down"))}
	 */
	public abstract String getPrefixNotation();

	/**
	 * @return the same as {@link #getPrefixNotation()}
	 */
	@Override
	public String toString() {
		return getPrefixNotation();
	}

	/**
	 * Writes a text in quotes, escaping {@code "} and {@code \} with a backslash; null is written
	 * as the bare word {@code null}.
	 *
	 * @param text the text, may be null
	 * @param sb where to write
	 */
	protected static void appendQuoted(String text, StringBuilder sb) {
		if (text == null) {
			sb.append("null");
			return;
		}
		sb.append('"');
		for (int i = 0; i < text.length(); i++) {
			char ch = text.charAt(i);
			if (ch == '"' || ch == '\\') {
				sb.append('\\');
			}
			sb.append(ch);
		}
		sb.append('"');
	}
}
