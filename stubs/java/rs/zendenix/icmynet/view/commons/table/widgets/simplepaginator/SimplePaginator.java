/*
 * Stand-in for the host platform's table paginator (the host is not part of this module).
 */
package rs.zendenix.icmynet.view.commons.table.widgets.simplepaginator;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.InlineLabel;

import rs.zendenix.icmynet.view.commons.table.Table;
import rs.zendenix.icmynet.view.commons.table.event.DataReceivedEvent;
import rs.zendenix.icmynet.view.commons.table.model.TableModel;

/**
 * Previous / next page buttons and the range of rows shown, for a table footer.
 */
public class SimplePaginator extends Composite {

	private final TableModel<?> model;
	private final Button previous = new Button("\u2039");
	private final Button next = new Button("\u203a");
	private final InlineLabel label = new InlineLabel();

	/**
	 * @param table the table paged (its model must be set)
	 */
	public SimplePaginator(Table table) {
		this(table.getTableModel());
	}

	/**
	 * @param model the model paged
	 */
	public SimplePaginator(TableModel<?> model) {
		this.model = model;
		FlowPanel panel = new FlowPanel();
		panel.setStyleName("ct-paginator");
		panel.add(previous);
		panel.add(label);
		panel.add(next);
		previous.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				SimplePaginator.this.model.previousPage();
			}
		});
		next.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				SimplePaginator.this.model.nextPage();
			}
		});
		model.addDataReceivedEventHandler(new DataReceivedEvent.Handler() {
			@Override
			public void onData(DataReceivedEvent event) {
				update();
			}
		});
		initWidget(panel);
		update();
	}

	private void update() {
		previous.setEnabled(model.hasPreviousPage());
		next.setEnabled(model.hasNextPage());
		int start = model.getRequest() == null ? 0 : model.getRequest().getRange().getStartIndex();
		int count = model.getRowCount();
		String text = count == 0 ? "0" : (start + 1) + "\u2013" + (start + count);
		if (model.getTotalCount() < Integer.MAX_VALUE)
			text += " / " + model.getTotalCount();
		label.setText(text);
	}
}
