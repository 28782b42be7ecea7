/*
 * Stand-in for the host platform's table data response (the host is not part of this module).
 */
package rs.zendenix.icmynet.view.commons.table.data;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of rows answering a {@link Request}, with the total number of rows.
 *
 * @param <T> the row type
 */
public class Response<T> {

	private final Range range;
	private final int totalCount;
	private final List<T> data;

	/**
	 * @param range the range requested
	 * @param totalCount the total number of rows (Integer.MAX_VALUE if unknown)
	 * @param data the rows of the page (null means none)
	 */
	public Response(Range range, int totalCount, List<T> data) {
		this.range = range;
		this.totalCount = totalCount;
		this.data = data == null ? new ArrayList<T>() : data;
	}

	/**
	 * @return the range requested
	 */
	public Range getRange() {
		return range;
	}

	/**
	 * @return the total number of rows
	 */
	public int getTotalCount() {
		return totalCount;
	}

	/**
	 * @return the rows of the page
	 */
	public List<T> getData() {
		return data;
	}
}
