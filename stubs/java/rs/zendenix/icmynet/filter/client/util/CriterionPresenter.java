/*
 * Stand-in for the host platform's criterion text (the host is not part of this module).
 */
package rs.zendenix.icmynet.filter.client.util;

import java.util.List;
import java.util.Map;

import rs.zendenix.icmynet.model.filter.CompositeCriterion;
import rs.zendenix.icmynet.model.filter.Criterion;
import rs.zendenix.icmynet.model.filter.SimpleCriterion;
import rs.zendenix.icmynet.model.filter.operation.comparison.Comparison;
import rs.zendenix.icmynet.model.filter.operation.logical.LogicalOp;

/**
 * A criterion as readable text, for example
 * {@code Severity <= "3" AND (Source IP = "10.0.0.1" OR Source IP = "10.0.0.2")}: values in
 * double quotes, groups joined by upper-case AND / OR and put in parentheses when nested.
 */
public class CriterionPresenter {

	private CriterionPresenter() {
	}

	/**
	 * @param replacements labels for field keys and comparison tags (for example "SEVERITY" to
	 *            "Severity", "NUMBER_EQUALS" to "="); may be null. Tags without a label get
	 *            {@link ComparisonPresenter}'s, keys without one stay as they are.
	 * @param criterion the criterion, may be null
	 * @return the text; "" for null or an empty group
	 */
	public static String getDisplayName(Map<String, String> replacements, Criterion criterion) {
		StringBuilder sb = new StringBuilder();
		append(replacements, criterion, sb, true);
		return sb.toString();
	}

	private static void append(Map<String, String> replacements, Criterion criterion, StringBuilder sb, boolean root) {
		if (criterion instanceof SimpleCriterion) {
			SimpleCriterion simple = (SimpleCriterion) criterion;
			String op = simple.getOp();
			sb.append(replace(replacements, simple.getFieldName(), simple.getFieldName())).append(' ')
					.append(replace(replacements, op, ComparisonPresenter.getDisplayName(op))).append(" \"")
					.append(simple.getFieldParam1()).append('"');
			Comparison comparison = Comparison.getComparison(op);
			if (simple.getFieldParam2() != null && (comparison == null || comparison.getNumberOfRequiredParameters() == 2)) {
				sb.append(" and \"").append(simple.getFieldParam2()).append('"');
			}
		} else if (criterion instanceof CompositeCriterion) {
			CompositeCriterion group = (CompositeCriterion) criterion;
			List<Criterion> children = group.getCriterions();
			boolean brackets = !root && children.size() > 1;
			sb.append(brackets ? "(" : "");
			for (int i = 0; i < children.size(); i++) {
				sb.append(i > 0 ? (group.getOp() == LogicalOp.OR ? " OR " : " AND ") : "");
				append(replacements, children.get(i), sb, false);
			}
			sb.append(brackets ? ")" : "");
		}
	}

	private static String replace(Map<String, String> replacements, String key, String fallback) {
		String label = replacements == null || key == null ? null : replacements.get(key);
		return label != null ? label : fallback == null ? "" : fallback;
	}
}
