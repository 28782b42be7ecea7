/*
 * Stand-in for the host platform's table model (the host is not part of this module).
 */
package rs.zendenix.icmynet.view.commons.table.model;

import java.util.ArrayList;
import java.util.List;

import com.google.gwt.event.shared.HandlerManager;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.Widget;

import rs.zendenix.icmynet.view.commons.table.cells.CellRenderer;
import rs.zendenix.icmynet.view.commons.table.cells.HeadCell;
import rs.zendenix.icmynet.view.commons.table.data.Range;
import rs.zendenix.icmynet.view.commons.table.data.Response;
import rs.zendenix.icmynet.view.commons.table.data.providers.DataProvider;
import rs.zendenix.icmynet.view.commons.table.event.DataReceivedEvent;
import rs.zendenix.icmynet.view.commons.table.rows.RowRenderer;
import rs.zendenix.icmynet.view.commons.table.widgets.simplepaginator.SimplePaginator;

/**
 * The rows of a table's current page, its paging over a {@link DataProvider}, its selection and
 * its header cells.
 *
 * @param <T> the row type
 */
public class TableModel<T> {

	private final RowRenderer<T> renderer;
	private final HandlerManager handlers = new HandlerManager(this);
	private List<HeadCell> headCells;
	private DataProvider<T> provider;
	private DataRequest request;
	private List<T> rows = new ArrayList<T>();
	private int totalCount;
	private int selectedIndex = -1;
	private boolean backIfEmpty;

	/**
	 * @param renderer renders the rows and headers
	 */
	public TableModel(RowRenderer<T> renderer) {
		this.renderer = renderer;
	}

	/**
	 * @return the row renderer
	 */
	public RowRenderer<T> getRowRenderer() {
		return renderer;
	}

	/**
	 * @param provider loads the pages (nothing is loaded until a page is asked for)
	 */
	public void setDataProvider(DataProvider<T> provider) {
		this.provider = provider;
	}

	/**
	 * @return the page currently requested or shown, or null before the first load
	 */
	public DataRequest getRequest() {
		return request;
	}

	/**
	 * Loads the first page.
	 */
	public void firstPage() {
		load(0, false);
	}

	/**
	 * Loads the next page, if there is one.
	 */
	public void nextPage() {
		if (hasNextPage())
			load(getStart() + provider.getPageSize(), false);
	}

	/**
	 * Loads the previous page, if there is one.
	 */
	public void previousPage() {
		if (hasPreviousPage())
			load(Math.max(0, getStart() - provider.getPageSize()), false);
	}

	/**
	 * @return true if the current page is full and more rows follow
	 */
	public boolean hasNextPage() {
		return provider != null && request != null && rows.size() >= provider.getPageSize()
				&& (long) getStart() + rows.size() < totalCount;
	}

	/**
	 * @return true if the current page is not the first
	 */
	public boolean hasPreviousPage() {
		return provider != null && getStart() > 0;
	}

	/**
	 * Loads the current page again.
	 */
	public void reloadLastRequest() {
		reloadLastRequest(false);
	}

	/**
	 * Loads the current page again.
	 *
	 * @param backIfEmpty true (e.g. after removing rows) to load the previous page instead when the
	 *        current page comes back empty
	 */
	public void reloadLastRequest(boolean backIfEmpty) {
		load(getStart(), backIfEmpty);
	}

	private int getStart() {
		return request == null || request.getRange() == null ? 0 : request.getRange().getStartIndex();
	}

	private void load(int start, boolean backIfEmpty) {
		if (provider == null)
			return;
		this.backIfEmpty = backIfEmpty;
		request = new DataRequest(new Range(start, provider.getPageSize()));
		provider.requestData(this, request);
	}

	/**
	 * Called by the data provider: shows a page and fires a {@link DataReceivedEvent}.
	 *
	 * @param response the page
	 * @return false if the page answers an older request and was dropped
	 */
	public boolean setResponse(Response<T> response) {
		if (response.getRange() != null && response.getRange().getStartIndex() != getStart())
			return false;
		if (response.getData().isEmpty() && backIfEmpty && getStart() > 0) {
			backIfEmpty = false;
			load(Math.max(0, getStart() - provider.getPageSize()), false);
			return false;
		}
		rows = new ArrayList<T>(response.getData());
		totalCount = response.getTotalCount();
		selectedIndex = -1;
		handlers.fireEvent(new DataReceivedEvent());
		return true;
	}

	/**
	 * @return the rows of the current page
	 */
	public List<T> getRows() {
		return rows;
	}

	/**
	 * @return the number of rows on the current page
	 */
	public int getRowCount() {
		return rows.size();
	}

	/**
	 * @return the total number of rows (Integer.MAX_VALUE if unknown)
	 */
	public int getTotalCount() {
		return totalCount;
	}

	/**
	 * Replaces a row of the current page.
	 *
	 * @param index the row index on the page
	 * @param row the new row
	 */
	public void set(int index, T row) {
		rows.set(index, row);
		handlers.fireEvent(new DataReceivedEvent());
	}

	/**
	 * Appends a row to the current page.
	 *
	 * @param row the new row
	 */
	public void add(T row) {
		rows.add(row);
		if (totalCount < Integer.MAX_VALUE)
			totalCount++;
		handlers.fireEvent(new DataReceivedEvent());
	}

	/**
	 * @return the selected row, or null
	 */
	public T getSelected() {
		return selectedIndex < 0 ? null : rows.get(selectedIndex);
	}

	/**
	 * @return the selected row's index on the page, or -1
	 */
	public int getSelectedIndex() {
		return selectedIndex;
	}

	/**
	 * @param index the row to select, or -1 for none
	 */
	public void setSelectedIndex(int index) {
		selectedIndex = index >= 0 && index < rows.size() ? index : -1;
	}

	/**
	 * @return the header cells, one per column
	 */
	public List<HeadCell> getHeadCells() {
		if (headCells == null) {
			headCells = new ArrayList<HeadCell>();
			for (CellRenderer<T> cell : renderer.getCellRenderers())
				headCells.add(new HeadCell(cell.getColumnId(), cell.getHeaderTitle(), cell.isFilterable()));
		}
		return headCells;
	}

	/**
	 * Empties every header filter box (no filter events are fired).
	 *
	 * @param reload true to load the first page afterwards
	 */
	public void clearFilterValues(boolean reload) {
		for (HeadCell cell : getHeadCells())
			cell.setFilterValue("");
		if (reload)
			firstPage();
	}

	/**
	 * @return a paginator for this model
	 */
	public Widget createPaginatorWidget() {
		return new SimplePaginator(this);
	}

	/**
	 * @param handler called after each page arrives or the rows change
	 * @return the registration
	 */
	public HandlerRegistration addDataReceivedEventHandler(DataReceivedEvent.Handler handler) {
		return handlers.addHandler(DataReceivedEvent.TYPE, handler);
	}
}
