/*
 * Stand-in for the host platform's table header cell (the host is not part of this module).
 */
package rs.zendenix.icmynet.view.commons.table.cells;

import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.TextBox;

import rs.zendenix.icmynet.view.commons.table.event.FilterChangeEvent;

/**
 * A column header: the title and, for a filterable column, a filter text box. Changing the text
 * (Enter or leaving the box) fires a {@link FilterChangeEvent}.
 */
public class HeadCell extends Composite {

	private final String columnId;
	private TextBox filter;

	/**
	 * @param columnId the column's id
	 * @param title the column's title
	 * @param filterable true to show a filter box
	 */
	public HeadCell(String columnId, String title, boolean filterable) {
		this.columnId = columnId;
		FlowPanel panel = new FlowPanel();
		panel.add(new Label(title == null ? "" : title));
		if (filterable) {
			filter = new TextBox();
			filter.addStyleName("ct-filter");
			filter.addValueChangeHandler(new ValueChangeHandler<String>() {
				@Override
				public void onValueChange(ValueChangeEvent<String> event) {
					fireEvent(new FilterChangeEvent(HeadCell.this));
				}
			});
			panel.add(filter);
		}
		initWidget(panel);
	}

	/**
	 * @return the column's id
	 */
	public String getColumnId() {
		return columnId;
	}

	/**
	 * @return the filter text, "" for a column without a filter box
	 */
	public String getFilterValue() {
		return filter == null ? "" : filter.getValue();
	}

	/**
	 * Shows a filter text without firing an event.
	 *
	 * @param value the filter text
	 */
	public void setFilterValue(String value) {
		if (filter != null)
			filter.setValue(value == null ? "" : value);
	}

	/**
	 * @param handler receives the filter changes of this cell
	 * @return the registration
	 */
	public HandlerRegistration addFilterChangeEventHandler(FilterChangeEvent.Handler handler) {
		return addHandler(handler, FilterChangeEvent.TYPE);
	}
}
