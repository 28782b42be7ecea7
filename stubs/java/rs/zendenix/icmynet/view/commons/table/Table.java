/*
 * Stand-in for the host platform's table widget (the host is not part of this module).
 */
package rs.zendenix.icmynet.view.commons.table;

import java.util.List;

import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.StyleInjector;
import com.google.gwt.dom.client.TableRowElement;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.DomEvent;
import com.google.gwt.event.dom.client.DoubleClickEvent;
import com.google.gwt.event.dom.client.DoubleClickHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;

import rs.zendenix.icmynet.view.commons.table.cells.CellRenderer;
import rs.zendenix.icmynet.view.commons.table.cells.HeadCell;
import rs.zendenix.icmynet.view.commons.table.css.TableTheme;
import rs.zendenix.icmynet.view.commons.table.css.media.MediaTableBundle;
import rs.zendenix.icmynet.view.commons.table.event.DataReceivedEvent;
import rs.zendenix.icmynet.view.commons.table.event.FilterChangeEvent;
import rs.zendenix.icmynet.view.commons.table.event.LayoutUpdateEvent;
import rs.zendenix.icmynet.view.commons.table.event.SelectionEvent;
import rs.zendenix.icmynet.view.commons.table.event.TableEvent;
import rs.zendenix.icmynet.view.commons.table.model.TableModel;

/**
 * A table showing the current page of a {@link TableModel}: a header row (titles and filter
 * boxes), the rows drawn by the model's row renderer in a scrolling area, and an optional footer
 * (e.g. a paginator). Clicking a row selects it, double clicking it calls the row renderer.
 * Structural css classes: ct-table, ct-scroller, ct-grid, ct-head (header row), ct-row,
 * ct-row-sel (selected row), ct-filter, ct-footer, ct-paginator.
 */
public class Table extends Composite {

	private static final String CSS = ".ct-table{display:flex;flex-direction:column;height:100%;"
			+ "font:12px Verdana,Tahoma,sans-serif}"
			+ ".ct-scroller{flex:1 1 auto;min-height:0;overflow:auto}.ct-footer{flex:0 0 auto;overflow:hidden}"
			+ ".ct-grid{width:100%;border-collapse:collapse}"
			+ ".ct-grid td{padding:3px 5px;border-bottom:1px solid #e4e4e4;white-space:nowrap;"
			+ "overflow:hidden;text-overflow:ellipsis}"
			+ ".ct-head td{position:sticky;top:0;z-index:1;background-color:#f0f0f0;background-repeat:repeat-x;"
			+ "font-weight:bold;text-align:left;vertical-align:top}"
			+ ".ct-row{cursor:pointer}.ct-row:hover{background:#f3f7fd}.ct-row-sel,.ct-row-sel:hover{background:#d6e6fb}"
			+ ".ct-filter{display:block;box-sizing:border-box;width:100%;margin-top:2px;font-size:11px}"
			+ ".ct-paginator{height:100%;display:flex;align-items:center;justify-content:flex-end;gap:6px;padding:0 8px}";
	private static boolean injected;

	private final FlexTable grid = new FlexTable();
	private final SimplePanel footer = new SimplePanel();
	private TableModel<Object> model;
	private HandlerRegistration modelRegistration;
	private TableTheme theme;

	/**
	 * An empty table; give it a model with {@link #setTableModel(TableModel)}.
	 */
	public Table() {
		if (!injected) {
			injected = true;
			StyleInjector.injectAtStart(CSS);
		}
		SimplePanel scroller = new SimplePanel(grid);
		scroller.setStyleName("ct-scroller");
		grid.setStyleName("ct-grid");
		footer.setStyleName("ct-footer");
		FlowPanel root = new FlowPanel();
		root.add(scroller);
		root.add(footer);
		initWidget(root);
		setStyleName("ct-table");
		grid.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				int row = rowOf(event);
				if (row >= 0) {
					model.setSelectedIndex(row);
					showSelection();
					fireEvent(new SelectionEvent());
				}
			}
		});
		grid.addDoubleClickHandler(new DoubleClickHandler() {
			@Override
			public void onDoubleClick(DoubleClickEvent event) {
				int row = rowOf(event);
				if (row >= 0)
					model.getRowRenderer().fireDoubleClick(new TableEvent<Object>(model.getRows().get(row), row));
			}
		});
		setTheme(MediaTableBundle.instance);
	}

	/**
	 * @param model the model shown
	 */
	public Table(TableModel<?> model) {
		this();
		setTableModel(model);
	}

	/**
	 * Shows another model: builds its header and draws its current rows.
	 *
	 * @param model the model shown
	 */
	@SuppressWarnings("unchecked")
	public void setTableModel(TableModel<?> model) {
		if (modelRegistration != null)
			modelRegistration.removeHandler();
		this.model = (TableModel<Object>) model;
		modelRegistration = this.model.addDataReceivedEventHandler(new DataReceivedEvent.Handler() {
			@Override
			public void onData(DataReceivedEvent event) {
				render();
				fireEvent(new DataReceivedEvent());
			}
		});
		grid.removeAllRows();
		List<HeadCell> cells = this.model.getHeadCells();
		for (int c = 0; c < cells.size(); c++) {
			grid.setWidget(0, c, cells.get(c));
			cells.get(c).addFilterChangeEventHandler(new FilterChangeEvent.Handler() {
				@Override
				public void onFilterEvent(FilterChangeEvent event) {
					fireEvent(new FilterChangeEvent(event.getSortCell()));
					firstPage();
				}
			});
		}
		grid.getRowFormatter().setStyleName(0, "ct-head");
		styleHeader();
		render();
	}

	/**
	 * @return the model shown, or null
	 */
	public TableModel<?> getTableModel() {
		return model;
	}

	/**
	 * @param theme the look of the table (default: {@link MediaTableBundle})
	 */
	public void setTheme(TableTheme theme) {
		if (this.theme != null)
			removeStyleName(this.theme.css().themeStyleName());
		this.theme = theme;
		theme.css().ensureInjected();
		addStyleName(theme.css().themeStyleName());
		styleHeader();
	}

	private void styleHeader() {
		if (grid.getRowCount() == 0)
			return;
		String image = "url(" + theme.tableHeader().getSafeUri().asString() + ")";
		for (int c = 0; c < grid.getCellCount(0); c++)
			grid.getCellFormatter().getElement(0, c).getStyle().setBackgroundImage(image);
	}

	/**
	 * Puts a widget under the rows, e.g. a paginator.
	 *
	 * @param widget the widget
	 * @param height its height in px
	 */
	public void setScrollerFooterWidget(Widget widget, int height) {
		footer.setHeight(height + "px");
		footer.setWidget(widget);
	}

	/**
	 * @param index the column index, from 0
	 * @return the column's header cell
	 */
	public HeadCell getHeadCell(int index) {
		return model.getHeadCells().get(index);
	}

	/**
	 * Loads the first page from the model's data provider.
	 */
	public void firstPage() {
		if (model != null)
			model.firstPage();
	}

	/**
	 * Draws the model's current rows again, then fires a {@link LayoutUpdateEvent}.
	 */
	public void render() {
		if (model == null)
			return;
		while (grid.getRowCount() > 1)
			grid.removeRow(grid.getRowCount() - 1);
		List<CellRenderer<Object>> cells = model.getRowRenderer().getCellRenderers();
		List<Object> rows = model.getRows();
		for (int r = 0; r < rows.size(); r++) {
			for (int c = 0; c < cells.size(); c++)
				renderCell(r + 1, c, cells.get(c), rows.get(r));
			grid.getRowFormatter().setStyleName(r + 1, "ct-row");
		}
		showSelection();
		fireEvent(new LayoutUpdateEvent());
	}

	private void renderCell(int r, int c, CellRenderer<Object> cell, Object row) {
		Object content = cell.getContent(row);
		if (content instanceof Widget)
			grid.setWidget(r, c, (Widget) content);
		else if (content != null && cell.isUsingSafeHtml())
			grid.setHTML(r, c, content.toString());
		else
			grid.setText(r, c, content == null ? "" : content.toString());
		Element td = grid.getCellFormatter().getElement(r, c);
		String css = cell.getInlineCss(row);
		if (css != null)
			td.setAttribute("style", css);
		String tip = cell.getToolTip(row);
		if (tip != null)
			td.setTitle(tip);
		String cssClass = cell.getCssClass(row);
		if (cssClass != null && !cssClass.isEmpty())
			td.addClassName(cssClass);
	}

	/**
	 * Lays the table out again after its container changed size (draws the rows again).
	 */
	public void activate() {
		render();
	}

	/**
	 * Selects the row equal to the given object without firing an event.
	 *
	 * @param row the row to select, or null to clear the selection
	 */
	public void setSelected(Object row) {
		if (model == null)
			return;
		model.setSelectedIndex(row == null ? -1 : model.getRows().indexOf(row));
		showSelection();
	}

	private void showSelection() {
		for (int r = 1; r < grid.getRowCount(); r++) {
			Element tr = grid.getRowFormatter().getElement(r);
			if (r - 1 == model.getSelectedIndex())
				tr.addClassName("ct-row-sel");
			else
				tr.removeClassName("ct-row-sel");
		}
	}

	/** The page row index of the row the event happened in, -1 for the header or outside. */
	private int rowOf(DomEvent<?> event) {
		if (model == null || !Element.is(event.getNativeEvent().getEventTarget()))
			return -1;
		Element el = Element.as(event.getNativeEvent().getEventTarget());
		for (; el != null && el != grid.getElement(); el = el.getParentElement()) {
			if ("tr".equalsIgnoreCase(el.getTagName()) && el.getParentElement() != null
					&& el.getParentElement().getParentElement() == grid.getElement()) {
				int row = TableRowElement.as(el).getSectionRowIndex() - 1;
				return row < model.getRowCount() ? row : -1;
			}
		}
		return -1;
	}

	/**
	 * @param handler receives header filter changes (the first page is then reloaded)
	 * @return the registration
	 */
	public HandlerRegistration addFilterChangeEventHandler(FilterChangeEvent.Handler handler) {
		return addHandler(handler, FilterChangeEvent.TYPE);
	}

	/**
	 * @param handler called after a page has arrived and been drawn
	 * @return the registration
	 */
	public HandlerRegistration addDataReceivedEventHandler(DataReceivedEvent.Handler handler) {
		return addHandler(handler, DataReceivedEvent.TYPE);
	}

	/**
	 * @param handler called each time the rows have been drawn
	 * @return the registration
	 */
	public HandlerRegistration addLayoutUpdateEventHandler(LayoutUpdateEvent.Handler handler) {
		return addHandler(handler, LayoutUpdateEvent.TYPE);
	}

	/**
	 * @param handler called when the user selects a row
	 * @return the registration
	 */
	public HandlerRegistration addSelectionEventHandler(SelectionEvent.Handler handler) {
		return addHandler(handler, SelectionEvent.TYPE);
	}
}
