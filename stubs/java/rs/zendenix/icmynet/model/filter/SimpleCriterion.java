/*
 * Stand-in for the host platform's filter criterion model (the host is not part of this module).
 */
package rs.zendenix.icmynet.model.filter;

import java.util.Objects;

import rs.zendenix.icmynet.model.filter.operation.comparison.Comparison;
import rs.zendenix.icmynet.model.filter.provider.AbstractValueProvider;

/**
 * One comparison of a field's value with one or two text parameters, for example
 * {@code NUMBER_EQUALS(SEVERITY,"3")}.
 */
public class SimpleCriterion extends Criterion implements Validateable {

	private static final long serialVersionUID = 1L;

	private String op;
	private String fieldName;
	private String fieldParam1;
	private String fieldParam2;

	/**
	 * An empty criterion (all parts null), to be filled with the setters.
	 */
	public SimpleCriterion() {
	}

	/**
	 * @param op the comparison tag, for example "NUMBER_EQUALS"
	 * @param fieldName the field to test, for example "SEVERITY"
	 * @param param1 the comparison's parameter
	 */
	public SimpleCriterion(String op, String fieldName, String param1) {
		this(op, fieldName, param1, null);
	}

	/**
	 * @param op the comparison tag, for example "NUMBER_BETWEEN"
	 * @param fieldName the field to test, for example "SEVERITY"
	 * @param param1 the first parameter
	 * @param param2 the second parameter, or null for one-parameter comparisons
	 */
	public SimpleCriterion(String op, String fieldName, String param1, String param2) {
		this.op = op;
		this.fieldName = fieldName;
		this.fieldParam1 = param1;
		this.fieldParam2 = param2;
	}

	/**
	 * Asks the provider for the field's value and applies the comparison. An unknown comparison
	 * tag, or a parameter the comparison cannot read, gives false.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public boolean eval(Object object, AbstractValueProvider valueProvider) {
		Comparison comparison = Comparison.getComparison(op);
		if (comparison == null) {
			return false;
		}
		Object value = valueProvider.getValue(fieldName, object);
		try {
			return comparison.compare(value, fieldParam1, fieldParam2);
		} catch (RuntimeException e) {
			return false;
		}
	}

	/**
	 * Writes {@code OP(FIELD,"param1")} or {@code OP(FIELD,"param1","param2")}; trailing null
	 * parts are left out, others are written as {@code null}.
	 */
	@Override
	public String getPrefixNotation() {
		StringBuilder sb = new StringBuilder();
		appendWord(op, sb);
		sb.append('(');
		int parts = fieldParam2 != null ? 3 : fieldParam1 != null ? 2 : fieldName != null ? 1 : 0;
		if (parts >= 1) {
			appendWord(fieldName, sb);
		}
		if (parts >= 2) {
			sb.append(',');
			appendQuoted(fieldParam1, sb);
		}
		if (parts >= 3) {
			sb.append(',');
			appendQuoted(fieldParam2, sb);
		}
		return sb.append(')').toString();
	}

	/**
	 * Writes a tag or field name bare when the notation reads it back unchanged, else quoted.
	 */
	private static void appendWord(String word, StringBuilder sb) {
		boolean bare = word != null && !word.isEmpty() && !"null".equals(word) && !"AND".equals(word)
				&& !"OR".equals(word);
		for (int i = 0; bare && i < word.length(); i++) {
			char ch = word.charAt(i);
			bare = ch > ' ' && ch != '(' && ch != ')' && ch != ',' && ch != '"' && ch != '\\';
		}
		if (bare) {
			sb.append(word);
		} else {
			appendQuoted(word, sb);
		}
	}

	/**
	 * @return the comparison tag, for example "NUMBER_EQUALS"
	 */
	public String getOp() {
		return op;
	}

	/**
	 * @param op the comparison tag
	 */
	public void setOp(String op) {
		this.op = op;
	}

	/**
	 * @return the name of the field tested
	 */
	public String getFieldName() {
		return fieldName;
	}

	/**
	 * @param fieldName the name of the field tested
	 */
	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	/**
	 * @return the first parameter
	 */
	public String getFieldParam1() {
		return fieldParam1;
	}

	/**
	 * @param fieldParam1 the first parameter
	 */
	public void setFieldParam1(String fieldParam1) {
		this.fieldParam1 = fieldParam1;
	}

	/**
	 * @return the second parameter, null for one-parameter comparisons
	 */
	public String getFieldParam2() {
		return fieldParam2;
	}

	/**
	 * @param fieldParam2 the second parameter
	 */
	public void setFieldParam2(String fieldParam2) {
		this.fieldParam2 = fieldParam2;
	}

	/**
	 * Equal when tag, field name and both parameters are equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof SimpleCriterion)) {
			return false;
		}
		SimpleCriterion other = (SimpleCriterion) obj;
		return Objects.equals(op, other.op) && Objects.equals(fieldName, other.fieldName) && Objects.equals(fieldParam1, other.fieldParam1)
				&& Objects.equals(fieldParam2, other.fieldParam2);
	}

	@Override
	public int hashCode() {
		int hash = 1;
		for (String part : new String[] { op, fieldName, fieldParam1, fieldParam2 }) {
			hash = 31 * hash + (part == null ? 0 : part.hashCode());
		}
		return hash;
	}
}
