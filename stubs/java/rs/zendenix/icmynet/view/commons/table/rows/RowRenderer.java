/*
 * Stand-in for the host platform's table row renderer (the host is not part of this module).
 */
package rs.zendenix.icmynet.view.commons.table.rows;

import java.util.ArrayList;
import java.util.List;

import rs.zendenix.icmynet.view.commons.table.cells.CellRenderer;
import rs.zendenix.icmynet.view.commons.table.event.TableEvent;

/**
 * Renders a table row as a list of columns ({@link CellRenderer}s) and receives row actions.
 *
 * @param <T> the row type
 */
public class RowRenderer<T> {

	/** Event bit for {@link #enableClassHandlersForEvents(int)}: double click calls onDoubleClick. */
	public static final int DOUBLE_CLICK = 2;

	private final List<CellRenderer<T>> cells = new ArrayList<CellRenderer<T>>();
	private int enabledEvents;

	/**
	 * Appends a column.
	 *
	 * @param cell the column's renderer
	 * @return this renderer
	 */
	public RowRenderer<T> addCellRenderer(CellRenderer<T> cell) {
		cells.add(cell);
		return this;
	}

	/**
	 * @param index the column index, from 0
	 * @return the column's renderer
	 */
	public CellRenderer<T> getCellRenderer(int index) {
		return cells.get(index);
	}

	/**
	 * @return the columns, in order
	 */
	public List<CellRenderer<T>> getCellRenderers() {
		return cells;
	}

	/**
	 * Sets the header of the column with the given id.
	 *
	 * @param columnId the column's id
	 * @param title the header title
	 * @param sortable sorting by the column (not supported by this stand-in, ignored)
	 * @param filterable true to show a filter box in the header
	 * @param groupable grouping by the column (not supported by this stand-in, ignored)
	 */
	public void setHeaderAttributes(String columnId, String title, boolean sortable, boolean filterable,
			boolean groupable) {
		for (CellRenderer<T> cell : cells) {
			if (columnId != null && columnId.equals(cell.getColumnId())) {
				cell.setHeaderTitle(title);
				cell.setFilterable(filterable);
			}
		}
	}

	/**
	 * Turns on this class's own row handlers.
	 *
	 * @param events a bit mask of event bits ({@link #DOUBLE_CLICK})
	 */
	public void enableClassHandlersForEvents(int events) {
		enabledEvents |= events;
	}

	/**
	 * Called by the table on a row double click; calls {@link #onDoubleClick} if enabled.
	 *
	 * @param event the row action
	 */
	public void fireDoubleClick(TableEvent<T> event) {
		if ((enabledEvents & DOUBLE_CLICK) != 0)
			onDoubleClick(event);
	}

	/**
	 * Override to act on a row double click (enable with {@link #DOUBLE_CLICK}). The row is already
	 * the model's selection.
	 *
	 * @param event the row action
	 */
	protected void onDoubleClick(TableEvent<T> event) {
	}
}
