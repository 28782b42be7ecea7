/*
 * Shows a fixed table with eight syslog severity levels, a count and an animated percentage bar
 * for each, and a total row. Clicking a level name toggles it in the selected set, and clicking
 * the total row clears the set. After every cell click the single observer is notified, and it can
 * read the selection through getSelectedSeverities and shouldFilter. setData replaces both the
 * selection and the counts and then rebuilds the whole table.
 */
package rs.zendenix.icmynet.multilog.client.view.component;

import com.google.gwt.core.client.Scheduler;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.i18n.client.NumberFormat;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HTMLTable;

import java.util.HashMap;
import java.util.HashSet;

import rs.zendenix.icmynet.multilog.client.locale.EventLogMessages;
import rs.zendenix.icmynet.view.commons.panel.legend.LegendBarWidget;

public class SeverityLegend extends Composite {
	/**
	 * The array index is the severity number, and level i is shown in table row i + 1, below the
	 * header.
	 */
	private static final String[] LEVEL = { "0-Emergency", "1-Alert", "2-Critical", "3-Error", "4-Warning", "5-Notice", "6-Informational", "7-Debug" };
	private static final String[] LEVEL_STYLE = { "syslog-emer", "syslog-alert", "syslog-crit", "syslog-err",
			"syslog-warn", "syslog-notice", "syslog-info", "syslog-debug" };
	private String format = NumberFormat.getDecimalFormat().getPattern();
	
	private FlexTable legend;
	/**
	 * An empty set means no filter, as shouldFilter reports.
	 */
	private HashSet<Integer> selected = new HashSet<Integer>();
	/**
	 * Maps severity to count. It stays null until setData is called, and showData runs only from
	 * setData.
	 */
	private HashMap<Integer, Long> data;
	private SeveritySelectionObserver observer;
	
	public SeverityLegend(){
		legend = new FlexTable();
		legend.setSize("215px", "162px");
		legend.setStylePrimaryName("syslog-legend");
		
		legend.addClickHandler(new ClickHandler() {
			
			@Override
			public void onClick(ClickEvent event) {
				HTMLTable.Cell cell = legend.getCellForEvent(event);
				if (cell != null) {
					int col = cell.getCellIndex();
					int row = cell.getRowIndex();
					
					// Rows 1 to 8 are the level rows, and only their name column toggles a
					// selection. When all eight are selected, clicking a level narrows the
					// selection to just that one; for example, clicking row 4 leaves only severity
					// 3.
					if (col == 0 && row > 0 && row < 9) {
						int severity = row - 1;//because of header
						if (selected.size() == LEVEL.length) {// deselect all, so only one is selected
							selected.clear();
							selected.add(severity);
						} else if (selected.contains(severity)) {
							selected.remove(severity);
						} else {
							selected.add(severity);
						}
					}
					
					else if (row == 9) { //deselect all because total is clicked
						selected.clear();
					}
					// The observer runs after any cell click, including clicks that changed
					// nothing, such as a click on a count cell.
					if (observer != null) {
						observer.onSeveritySelection();
					}
				}
			}
		});
		
		showHeader();
		initWidget(legend);
	}
	
	public void addSeveritySelectionObserver(SeveritySelectionObserver observer) {
		this.observer = observer;
	}
	
	/**
	 * Returns the live set, so changes the caller makes also change this legend's state.
	 */
	public HashSet<Integer> getSelectedSeverities() {
		return selected;
	}

	public boolean shouldFilter() {
		return selected.size() > 0;
	}
	
	/**
	 * The selected severities are copied into this legend's own set, while the count map is kept
	 * by reference.
	 */
	public void setData(HashSet<Integer> selected, HashMap<Integer, Long> data) {
		this.selected.clear();
		this.data = data;
		for (Integer severity : selected) {
			this.selected.add(severity);
		}
		
		legend.removeAllRows();
		showHeader();
		showData();
	}
	
	private void showHeader() {
		legend.setText(0, 0, EventLogMessages.instance.mainPanelLegendSeverity());
		legend.setText(0, 1, EventLogMessages.instance.mainPanelTableLogs());
		legend.setText(0, 2, EventLogMessages.instance.mainPanelTableDistribution());
		
		legend.getCellFormatter().addStyleName(0, 0, "syslog-chart-legend-header-cell");
		legend.getCellFormatter().addStyleName(0, 1, "syslog-chart-legend-header-cell");
		legend.getCellFormatter().addStyleName(0, 2, "syslog-chart-legend-header-cell");
		
		legend.getRowFormatter().addStyleName(0, "syslog-chart-legend-header");
	}
	
	private void showData() {
		double total = 0;
		int row = 1;

		// The total sums every value in the map, including counts for keys outside 0 to 7, and
		// that total is the base for every percentage.
		for (Long cnt : data.values()) {
			total += cnt.doubleValue();
		}

		for (int i = 0; i < LEVEL.length; i++) {
			Long count = data.get(i);

			if (count == null) {
				count = 0l;
			}

			// Row parity drives the striping, so row 1, severity 0, gets the odd style.
			String style = row % 2 == 0 ? "severity-even" : "severity-odd";

			legend.setText(row, 0, LEVEL[i]);
			legend.getCellFormatter().addStyleName(row, 0, LEVEL_STYLE[i]);
			// When nothing is selected, every level is drawn as enabled.
			if (!selected.isEmpty() && !selected.contains(i)) {//if some is selected and i is not selected add style
				legend.getCellFormatter().addStyleName(row, 0, "syslog-disabeled");
			}

			legend.setText(row, 1, NumberFormat.getFormat(format).format(count));
			legend.getCellFormatter().addStyleName(row, 1, style);
			legend.getCellFormatter().addStyleName(row, 1, style + "-alignright");

			double percent = 0;
			// For example, counts of 30 and 10 give a total of 40 and bars of 75 and 25 percent. A
			// total of zero leaves every bar at 0 and avoids dividing by zero.
			if (total != 0) {
				percent = count.longValue() / total * 100;
			}

			final LegendBarWidget bar = new LegendBarWidget(percent, 100, 80);
			legend.setWidget(row, 2, bar);
			legend.getCellFormatter().addStyleName(row, 2, style);

			// The bar is animated only once it is attached and displayed, so the animation is
			// visible.
			Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand() {

				@Override
				public void execute() {
					bar.animate();
				}
			});// this will start animating after show
			row++;
		}
		// This ends up as row 9, because of the header row and the eight level rows, and the click
		// handler relies on that row number.
		legend.setText(row, 0, EventLogMessages.instance.mainPanelLegendTotal());
		legend.getCellFormatter().addStyleName(row, 0, "syslog-total");
		legend.getCellFormatter().getElement(row, 0).setTitle(EventLogMessages.instance.mainPanelLegendShowAllSeverities());

		legend.setText(row, 1, NumberFormat.getFormat(format).format(total));
		legend.getCellFormatter().addStyleName(row, 1, "severity-even");
		legend.getCellFormatter().addStyleName(row, 1, "severity-even-alignright");
	}
		

	public interface SeveritySelectionObserver {
		public void onSeveritySelection();
	}
}
