/*
 * Stand-in for the host platform's table cell renderer (the host is not part of this module).
 */
package rs.zendenix.icmynet.view.commons.table.cells;

/**
 * Renders one column of a table: the cell content of each row and the column's header.
 *
 * @param <T> the row type
 */
public abstract class CellRenderer<T> {

	private final String columnId;
	private String headerTitle = "";
	private boolean filterable;

	/**
	 * A column without an id (it cannot be addressed by setHeaderAttributes).
	 */
	public CellRenderer() {
		this(null);
	}

	/**
	 * @param columnId the column's id, reported by filter events
	 */
	public CellRenderer(String columnId) {
		this.columnId = columnId;
	}

	/**
	 * @param object the row
	 * @return the cell content: a Widget, a String (or any object, shown as text), or null
	 */
	public abstract Object getContent(T object);

	/**
	 * @param object the row
	 * @return inline css for the cell, or null
	 */
	public String getInlineCss(T object) {
		return null;
	}

	/**
	 * @param object the row
	 * @return the cell's tooltip, or null
	 */
	public String getToolTip(T object) {
		return null;
	}

	/**
	 * @param object the row
	 * @return a css class added to the cell, or null
	 */
	public String getCssClass(T object) {
		return null;
	}

	/**
	 * @return true if String content is already safe HTML and is inserted as markup; false (the
	 *         default) shows it as plain text
	 */
	public boolean isUsingSafeHtml() {
		return false;
	}

	/**
	 * @return the column's id, or null
	 */
	public String getColumnId() {
		return columnId;
	}

	/**
	 * @return the header's title
	 */
	public String getHeaderTitle() {
		return headerTitle;
	}

	/**
	 * @param headerTitle the header's title
	 */
	public void setHeaderTitle(String headerTitle) {
		this.headerTitle = headerTitle == null ? "" : headerTitle;
	}

	/**
	 * @return true if the header shows a filter box
	 */
	public boolean isFilterable() {
		return filterable;
	}

	/**
	 * @param filterable true to show a filter box in the header
	 */
	public void setFilterable(boolean filterable) {
		this.filterable = filterable;
	}
}
