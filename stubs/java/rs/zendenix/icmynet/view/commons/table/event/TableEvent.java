/*
 * Stand-in for the host platform's table event (the host is not part of this module).
 */
package rs.zendenix.icmynet.view.commons.table.event;

/**
 * A user action on one table row, handed to the row renderer.
 *
 * @param <T> the row type
 */
public class TableEvent<T> {

	private final T object;
	private final int rowIndex;

	/**
	 * @param object the row's object
	 * @param rowIndex the row's index on the current page, from 0
	 */
	public TableEvent(T object, int rowIndex) {
		this.object = object;
		this.rowIndex = rowIndex;
	}

	/**
	 * @return the row's object
	 */
	public T getObject() {
		return object;
	}

	/**
	 * @return the row's index on the current page, from 0
	 */
	public int getRowIndex() {
		return rowIndex;
	}
}
