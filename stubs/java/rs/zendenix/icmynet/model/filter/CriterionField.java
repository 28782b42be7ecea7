/*
 * Stand-in for the host platform's filter criterion model (the host is not part of this module).
 */
package rs.zendenix.icmynet.model.filter;

import java.io.Serializable;

/**
 * A field offered in a filter editor: its key (the field name written into criteria), a label,
 * and the tags of the comparisons it allows.
 */
public class CriterionField implements Serializable {

	private static final long serialVersionUID = 1L;

	private String key;
	private String displayName;
	private String[] comparisons;

	/**
	 * For serialization only.
	 */
	public CriterionField() {
	}

	/**
	 * @param key the field name written into criteria, for example "SEVERITY"
	 * @param displayName the label shown to the user
	 * @param comparisons tags of the allowed comparisons, for example "NUMBER_EQUALS"
	 */
	public CriterionField(String key, String displayName, String[] comparisons) {
		this.key = key;
		this.displayName = displayName;
		this.comparisons = comparisons;
	}

	/**
	 * @return the field name written into criteria
	 */
	public String getKey() {
		return key;
	}

	/**
	 * @return the label shown to the user
	 */
	public String getDisplayName() {
		return displayName;
	}

	/**
	 * @return tags of the allowed comparisons
	 */
	public String[] getComparisons() {
		return comparisons;
	}
}
