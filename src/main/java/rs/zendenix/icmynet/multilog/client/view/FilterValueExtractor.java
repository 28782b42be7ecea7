package rs.zendenix.icmynet.multilog.client.view;

import java.util.ArrayList;
import java.util.List;

import rs.zendenix.icmynet.common.criterion.CriterionFactory;
import rs.zendenix.icmynet.model.filter.CompositeCriterion;
import rs.zendenix.icmynet.model.filter.Criterion;
import rs.zendenix.icmynet.model.filter.SimpleCriterion;
import rs.zendenix.icmynet.model.filter.operation.comparison.Comparison;
import rs.zendenix.icmynet.model.filter.operation.comparison.number.NumberBetween;
import rs.zendenix.icmynet.model.filter.operation.comparison.number.NumberEquals;
import rs.zendenix.icmynet.model.filter.operation.comparison.number.NumberGreaterThan;
import rs.zendenix.icmynet.model.filter.operation.comparison.number.NumberGreaterThanOrEqual;
import rs.zendenix.icmynet.model.filter.operation.comparison.number.NumberLessThan;
import rs.zendenix.icmynet.model.filter.operation.comparison.number.NumberLessThanOrEqual;
import rs.zendenix.icmynet.model.filter.operation.comparison.number.NumberNotEqual;
import rs.zendenix.icmynet.model.filter.operation.comparison.string.StringContains;

/**
 * This class is used for extracting filter values from search filter string.
 */
public class FilterValueExtractor {

	public static final String FACILITY="FACILITY";
	public static final String SEVERITY="SEVERITY";
	public static final String MESSAGE="MESSAGE";
	public static final String TRAP_OID="TRAP_OID";
	public static final String VAR_BINDINGS="VAR_BINDINGS";
	
	private static final int MAX_SEVERITY = 7;
	private static final int MIN_SEVERITY = 0;
	
	
	/**
	 * Extracts values for filter by given filer field name.
	 *
	 * @param rootPrefixNotation
	 *            String with top level filter parameter
	 * @param fieldName
	 *            field name for which value should be extracted from filer
	 *            string
	 * @return String representation of filter field value. For a string
	 *         "contains" comparison the parameter itself is returned; for
	 *         number comparisons the matching values are joined with ", ".
	 *         If no filter parameter matches the field name, or no value
	 *         matches, method returns <code>null</code>
	 */
	public String getValueForFilter(String rootPrefixNotation, String fieldName) {
		Criterion root = CriterionFactory.create(rootPrefixNotation);
		// The cast assumes the root parsed from the filter string is always a composite; a bare
		// simple criterion here throws ClassCastException.
		List<Criterion> criterionList = ((CompositeCriterion) root)
		.getCriterions();
			for (Criterion criterion : criterionList) {
				// Only top-level simple criteria are searched; nested groups are skipped, so a
				// field inside a sub-group is never found.
				if (criterion instanceof CompositeCriterion)
					continue;
				else {
					SimpleCriterion sc = (SimpleCriterion) criterion;
					Comparison c = Comparison.getComparison(sc.getOp());
					// The first criterion whose field name matches wins; later criteria for the
					// same field are ignored.
					if (fieldName.equals(sc.getFieldName())) {
						return getStringValue(c, sc.getFieldParam1(), sc
								.getFieldParam2());
					}
				}
			}
		return null;
	}


	
	/**
	 * Extracts values for filter by given filer field name.
	 * 
	 * @param rootPrefixNotation
	 *            String with top level filter parameter
	 * @param fieldName
	 *            field name for which value should be extracted from filer
	 *            string
	 * @return Integer list of values that match the number comparison of the
	 *         field, limited to the severity range for open-ended comparisons.
	 *         If the parameter is not a number, or no filter parameter matches
	 *         the field name, method returns empty list
	 */
	public List<Integer> getIntegerValuesForFilter(String rootPrefixNotation, String fieldName) {
		Criterion root = CriterionFactory.create(rootPrefixNotation);
		List<Criterion> criterionList = ((CompositeCriterion) root)
		.getCriterions();
		for (Criterion criterion : criterionList) {
			if (criterion instanceof CompositeCriterion)
				continue;
			else {
				SimpleCriterion sc = (SimpleCriterion) criterion;
				Comparison c = Comparison.getComparison(sc.getOp());
				if (fieldName.equals(sc.getFieldName())) {
					return getIntegerValue(c, sc.getFieldParam1(), sc
							.getFieldParam2());
				}
			}
		}
		return new ArrayList<Integer>();
	}

	
	/**
	 * Helper method that extracts string field from filter operation
	 * @param c comparison operation
	 * @param fieldParameter field parameter
	 * @param fieldParameter2 field parameter 2
	 * @return String value for filter
	 */
	private String getStringValue(Comparison c, String fieldParameter,
			String fieldParameter2) {
		// if comparison is string
		if (c instanceof StringContains) {
			return fieldParameter;	
		} else {
			// check if it is number
			List<Integer> integerResults = getIntegerValue(c, fieldParameter,
					fieldParameter2);
			if (integerResults != null && !integerResults.isEmpty()) {
				StringBuilder sb = new StringBuilder();
				for (Integer integer : integerResults) {
					sb.append(integer);
					sb.append(", ");
				}
				// remove last ", "
				if (sb.length() > 0) {
					// Two single-character deletes drop the trailing ", ", turning "3, 4, " into
					// "3, 4".
					sb.deleteCharAt(sb.length() - 1);
					sb.deleteCharAt(sb.length() - 1);
					return sb.toString();
				}
			}
		}
		return null;
	}
	
	
	/**
	 * Helper method that extracts integer field from filter operation
	 * @param c comparison operation
	 * @param fieldParameter field parameter
	 * @param fieldParameter2 field parameter 2
	 * @return list of integer values for filter
	 */
	private List<Integer> getIntegerValue(Comparison c, String fieldParameter,
			String fieldParameter2) {
		// An unparsable first parameter, or a comparison not handled below, returns an empty list,
		// never null.
		List<Integer> result = new ArrayList<Integer>();

		int fieldParam;
		try {
			// check if it is number
			fieldParam = Integer.parseInt(fieldParameter);
		} catch (NumberFormatException e) {
			// not a number, nothing to extract
			return result;
		}
		// if comparison is number equals
		if (c instanceof NumberEquals) {
			result.add(fieldParam);
			return result;
		}
		// if comparison is number between
		if (c instanceof NumberBetween) {
			int min, max, i;
			try {
				// check if fieldParam2 is number
				int fieldParam2 = Integer.parseInt(fieldParameter2);
				// Bounds may arrive in either order; "5" and "2" both give the range 2..5
				// inclusive.
				min = fieldParam < fieldParam2 ? fieldParam : fieldParam2;
				max = fieldParam > fieldParam2 ? fieldParam : fieldParam2;
				i = min;
			} catch (NumberFormatException e) {
				// second bound is not a number, nothing to extract
				return result;
			}
			// A between range is not clipped to the severity range, so wide bounds produce one
			// entry per integer in the range.
			while (i <= max) {
				result.add(i++);
			}
		}
		// if comparison is number less than
		if (c instanceof NumberLessThan) {
			// Open-ended comparisons are clipped to the severity range 0..7, so "less than 3"
			// yields 0, 1, 2 and a bound below 1 yields an empty list.
			for (int i = MIN_SEVERITY; i < fieldParam && i <= MAX_SEVERITY; i++) {
				result.add(i);
			}
		}
		// if comparison is number less than or equal
		if (c instanceof NumberLessThanOrEqual) {
			for (int i = MIN_SEVERITY; i <= fieldParam && i <= MAX_SEVERITY; i++) {
				result.add(i);
			}
		}
		// if comparison is number greater than
		if (c instanceof NumberGreaterThan) {
			// "Greater than 5" yields 6, 7; a bound of 7 or more yields an empty list.
			for (int i = fieldParam + 1; i <= MAX_SEVERITY; i++) {
				result.add(i);
			}
		}
		// if comparison is number greater than or equal
		if (c instanceof NumberGreaterThanOrEqual) {
			for (int i = fieldParam; i <= MAX_SEVERITY; i++) {
				result.add(i);
			}
		}
		// if comparison is number not equal
		if (c instanceof NumberNotEqual) {
			// The result is all of 0..7 except the parameter, so a parameter outside that range
			// yields all eight values.
			for (int i = MIN_SEVERITY; i <= MAX_SEVERITY; i++) {
				if (i != fieldParam)
					result.add(i);
			}
		}
		return result;
	}

}
