/*
 * Stand-in for the host platform's table data request (the host is not part of this module).
 */
package rs.zendenix.icmynet.view.commons.table.data;

import java.io.Serializable;

/**
 * A table's request for one page of data.
 */
public class Request implements Serializable {

	private static final long serialVersionUID = 1L;

	private Range range;

	/**
	 * For serialization only.
	 */
	public Request() {
	}

	/**
	 * @param range the rows requested
	 */
	public Request(Range range) {
		this.range = range;
	}

	/**
	 * @return the rows requested
	 */
	public Range getRange() {
		return range;
	}
}
