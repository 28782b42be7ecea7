/*
 * Stand-in for the host platform's table data provider (the host is not part of this module).
 */
package rs.zendenix.icmynet.view.commons.table.data.providers;

import rs.zendenix.icmynet.view.commons.table.data.Request;
import rs.zendenix.icmynet.view.commons.table.data.Response;
import rs.zendenix.icmynet.view.commons.table.model.TableModel;

/**
 * Loads pages of rows for a table model: {@link #loadData(Request)} is asked for a page and
 * answers, now or later, with {@link #putResponse(Response)}.
 *
 * @param <T> the row type
 */
public abstract class DataProvider<T> {

	/** The page size of {@link #DataProvider()}. */
	public static final int DEFAULT_PAGE_SIZE = 50;

	private final int pageSize;
	private TableModel<T> model;
	private Response<T> lastResponse;

	/**
	 * A provider of pages of {@link #DEFAULT_PAGE_SIZE} rows.
	 */
	public DataProvider() {
		this(DEFAULT_PAGE_SIZE);
	}

	/**
	 * @param pageSize the number of rows per page
	 */
	public DataProvider(int pageSize) {
		this.pageSize = Math.max(1, pageSize);
	}

	/**
	 * @return the number of rows per page
	 */
	public int getPageSize() {
		return pageSize;
	}

	/**
	 * Called by the model: asks for a page.
	 *
	 * @param model the model that receives the answer
	 * @param request the page wanted
	 */
	public void requestData(TableModel<T> model, Request request) {
		this.model = model;
		loadData(request);
	}

	/**
	 * Loads the page; answer with {@link #putResponse(Response)}.
	 *
	 * @param request the page wanted
	 */
	protected abstract void loadData(Request request);

	/**
	 * Hands a page to the model, which shows it (answers to an older request are dropped).
	 *
	 * @param response the page
	 */
	protected void putResponse(Response<T> response) {
		if (model != null && model.setResponse(response))
			lastResponse = response;
	}

	/**
	 * @return the model this provider last loaded for
	 */
	protected TableModel<T> getTableModel() {
		return model;
	}

	/**
	 * @return the last page shown, or null
	 */
	public Response<T> getLastResponse() {
		return lastResponse;
	}
}
