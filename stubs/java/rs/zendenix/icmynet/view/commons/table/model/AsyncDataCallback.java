/*
 * Stand-in for the host platform's table data callback (the host is not part of this module).
 */
package rs.zendenix.icmynet.view.commons.table.model;

import java.util.List;

/**
 * Receives the answer of an {@link AsyncDataProvider}.
 *
 * @param <T> the row type
 */
public interface AsyncDataCallback<T> {

	/**
	 * @param rows the rows of the requested page
	 * @param totalCount the total number of rows
	 */
	void onResponse(List<T> rows, int totalCount);

	/**
	 * The page could not be loaded; the table keeps the rows it shows.
	 *
	 * @param caught the cause
	 */
	void onFailure(Throwable caught);
}
