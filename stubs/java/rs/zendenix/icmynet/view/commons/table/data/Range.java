/*
 * Stand-in for the host platform's table paging range (the host is not part of this module).
 */
package rs.zendenix.icmynet.view.commons.table.data;

import java.io.Serializable;

/**
 * One page of table rows: where it starts and how many rows it holds.
 */
public class Range implements Serializable {

	private static final long serialVersionUID = 1L;

	private int startIndex;
	private int pageSize;

	/**
	 * For serialization only.
	 */
	public Range() {
	}

	/**
	 * @param startIndex the index of the first row, from 0
	 * @param pageSize the number of rows
	 */
	public Range(int startIndex, int pageSize) {
		this.startIndex = startIndex;
		this.pageSize = pageSize;
	}

	/**
	 * @return the index of the first row, from 0
	 */
	public int getStartIndex() {
		return startIndex;
	}

	/**
	 * @return the number of rows
	 */
	public int getPageSize() {
		return pageSize;
	}

	@Override
	public String toString() {
		return "Range[" + startIndex + "+" + pageSize + "]";
	}
}
