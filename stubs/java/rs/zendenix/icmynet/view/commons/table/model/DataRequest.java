/*
 * Stand-in for the host platform's table data request (the host is not part of this module).
 */
package rs.zendenix.icmynet.view.commons.table.model;

import rs.zendenix.icmynet.view.commons.table.data.Range;
import rs.zendenix.icmynet.view.commons.table.data.Request;

/**
 * The request a table model makes for one page; sent to the server as is.
 */
public class DataRequest extends Request {

	private static final long serialVersionUID = 1L;

	/**
	 * For serialization only.
	 */
	public DataRequest() {
	}

	/**
	 * @param range the rows requested
	 */
	public DataRequest(Range range) {
		super(range);
	}
}
