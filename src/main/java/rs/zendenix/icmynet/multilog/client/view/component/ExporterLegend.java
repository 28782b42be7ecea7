/*
 * Shows a three-column exporter panel: a scrollable table of names and counts, a footer with the
 * total, and a pie chart. setLegendData fills in missing colours, sums the total and sorts the
 * elements by count, largest first; showPie and showTable then rebuild both views from that list.
 * Only the first itemsToShow elements get their own slice and colour, and the remaining elements
 * are merged into a grey Others slice. Clicks on the table, the total row or a slice are passed to
 * the one registered LegendElementSelectionHandler. Table clicks also copy the selection onto the
 * matching slices.
 */
package rs.zendenix.icmynet.multilog.client.view.component;

import com.google.gwt.core.client.Scheduler;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.i18n.client.NumberFormat;
import com.google.gwt.user.client.ui.DockLayoutPanel;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTMLTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rs.zendenix.icmynet.chart.PieChart;
import rs.zendenix.icmynet.chart.data.PieDatapoint;
import rs.zendenix.icmynet.chart.data.PieDataset;
import rs.zendenix.icmynet.chart.event.PieClickEvent;
import rs.zendenix.icmynet.chart.renderer.PieRenderer;
import rs.zendenix.icmynet.chart.util.IntPoint;
import rs.zendenix.icmynet.multilog.client.locale.EventLogMessages;
import rs.zendenix.icmynet.view.commons.panel.CustomScrollPanel;
import rs.zendenix.icmynet.view.commons.panel.legend.LegendElement;
import rs.zendenix.icmynet.view.commons.panel.legend.LegendElementSelectionHandler;
import rs.zendenix.icmynet.view.commons.panel.legend.LegendIconWidget;
import rs.zendenix.icmynet.view.commons.panel.legend.RandomColors;
import rs.zendenix.icmynet.view.commons.panel.legend.css.LegendClientBundkle;

/**
 * Class that presents Exporter Panel. It has elements to show legend and pie chart
 */
public class ExporterLegend extends DockLayoutPanel {
	
	/**
	 * The three column widths add up to the panel width of 320 px. Header cells subtract three
	 * borders, so the first header cell is 100 - 3 = 97 px wide. Body and footer cells subtract
	 * one border and two paddings, so the first body cell is 100 - 1 - 10 = 89 px wide.
	 */
	private static final int EXP_WIDTH = 100;
	private static final int LOG_WIDTH = 90;
	private static final int PIE_WIDTH = 130;
	private static final int BORDER = 1;
	private static final int PADDING = 5;
	
	private FlexTable header;
	private CustomScrollPanel itemScroll;
	private FlexTable itemData;
	private FlexTable itemTotal;
	
	private FlowPanel pieContainer;
	private PieChart pie;
	private PieDataset pieData;

	private List<LegendElement> data;
	/**
	 * Stays null until the first setLegendData call, so the constructor and showTable fall back to
	 * 0 when formatting it.
	 */
	private Double total;
	/**
	 * Uses the locale's decimal pattern, so counts are grouped the way the current locale expects.
	 */
	private String format = NumberFormat.getDecimalFormat().getPattern();
	/**
	 * Serves as the slice outline colour, the Others slice fill, and the icon colour of table rows
	 * past itemsToShow, so those rows look the same as the slice that contains them.
	 */
	private String stroke = "#D4D4D4";

	/**
	 * A new value only takes effect at the next setLegendData call, because showPie and showTable
	 * read it only while rebuilding.
	 */
	private int itemsToShow = 7;
	
	private LegendElementSelectionHandler selectionHandler;
	
	public ExporterLegend(Style.Unit unit) {
		super(unit);
		
		// The 162 px height matches the fixed height that SeverityLegend gives its table.
		setPixelSize(EXP_WIDTH + LOG_WIDTH + PIE_WIDTH, 162);
		data = new ArrayList<LegendElement>();
		LegendClientBundkle.instance.legendPanelCss().ensureInjected();
		
		setStylePrimaryName("exporter-legend-panel");
		
		header = new FlexTable();
		header.setStylePrimaryName("exporter-legend");
		
		header.setText(0, 0, EventLogMessages.instance.mainPanelTableExporter());
		header.getCellFormatter().getElement(0, 0).setAttribute("width", EXP_WIDTH - 3 * BORDER + "px");
		header.getCellFormatter().addStyleName(0, 0, "exporter-legend-header-cell");
		header.getCellFormatter().addStyleName(0, 0, "exporter-legend-border-right");
		
		header.setText(0, 1, EventLogMessages.instance.mainPanelTableLogs());
		header.getCellFormatter().getElement(0, 1).setAttribute("width", LOG_WIDTH - 3 * BORDER + "px");
		header.getCellFormatter().addStyleName(0, 1, "exporter-legend-header-cell");
		header.getCellFormatter().addStyleName(0, 1, "exporter-legend-border-right");
		
		header.setText(0, 2, EventLogMessages.instance.mainPanelTableDistribution());
		header.getCellFormatter().getElement(0, 2).setAttribute("width", PIE_WIDTH - 3 * BORDER + "px");
		header.getCellFormatter().addStyleName(0, 2, "exporter-legend-header-cell");
		
		header.getRowFormatter().addStyleName(0, "exporter-legend-header");
		// The north, east and south widgets must be added before the center widget at the end of
		// the constructor, because DockLayoutPanel accepts no more docked widgets once a center is
		// set.
		addNorth(header, 19);
		
		pie = new PieChart(PIE_WIDTH, 130);
		// Centres the pie at (65, 65) with radius 50 inside the 130 px chart. This leaves room for
		// a selected slice to move 10 px outward and still stay inside the chart.
		pieData = new PieDataset(new PieRenderer(new IntPoint(65, 65), 50));
		pieData.getRenderer().setLegend(false);
		pieData.getRenderer().setSelectedPieceDistance(10);
		pie.setDataset(pieData);
		
		pie.addPieClickHandler(new PieClickEvent.Handler() {
			
			@Override
			public void onClick(PieClickEvent event) {
				PieDatapoint dp = event.getDatapoint();
				// The Others slice is not a real element, so clicking it just clears its selection
				// and redraws the chart. For any other slice, a slice left selected passes its
				// element to the handler, and a deselected slice passes null.
				if (dp.getLabel().equalsIgnoreCase(EventLogMessages.instance.mainPanelLegendOthers())){
					dp.setSelected(false);
					pie.render();
				}else{
					LegendElement element = dp.isSelected() ? (LegendElement) dp.getUserObject() : null;
					if (selectionHandler != null){
						selectionHandler.onSelect(element);
					}
				}
			}
		});
		
		pieContainer = new FlowPanel();
		pieContainer.addStyleName("legend-chart");
		pieContainer.add(pie);
		addEast(pieContainer, PIE_WIDTH);
		
		itemTotal = new FlexTable();
		itemTotal.setStylePrimaryName("exporter-legend-total");
		
		LegendIconWidget totalWidget = new LegendIconWidget(EventLogMessages.instance.mainPanelLegendTotal(), "black");
		totalWidget.setTitle(EventLogMessages.instance.mainPanelLegendShowAllExporters());
		
		itemTotal.setWidget(0, 0, totalWidget);
		itemTotal.getCellFormatter().getElement(0, 0).setAttribute("width", EXP_WIDTH - BORDER - 2 * PADDING + "px");
		itemTotal.getCellFormatter().addStyleName(0, 0, "exporter-legend-footer-cell");
		itemTotal.getCellFormatter().addStyleName(0, 0, "exporter-legend-border-right");
		itemTotal.getCellFormatter().addStyleName(0, 0, "exporter-legend-clickable");
		
		// total is always null at this point, so the footer starts by showing a formatted 0.
		itemTotal.setText(0, 1, (total == null ? NumberFormat.getFormat(format).format(0) : NumberFormat.getFormat(format).format(total)));
		itemTotal.getCellFormatter().getElement(0, 1).setAttribute("width", LOG_WIDTH - BORDER - 2 * PADDING + "px");
		itemTotal.getCellFormatter().addStyleName(0, 1, "exporter-legend-footer-cell");
		itemTotal.getCellFormatter().addStyleName(0, 1, "exporter-even-alignright");
		
		itemTotal.getRowFormatter().addStyleName(0, "exporter-legend-footer");
		
		itemTotal.addClickHandler(new ClickHandler() {
			
			@Override
			public void onClick(ClickEvent event) {
				if (selectionHandler != null){
					// Sends a new element that carries the current total, not one taken from data,
					// so the handler can tell that "show all" was clicked.
					selectionHandler.onSelect(new LegendElement(EventLogMessages.instance.mainPanelLegendTotal(), total));
				}
				
			}
		});
		addSouth(itemTotal, 19);
		
		itemData = new FlexTable();
		itemData.setStylePrimaryName("exporter-legend-values");
		itemData.addClickHandler(new ClickHandler() {
			
			@Override
			public void onClick(ClickEvent event) {
				// Row indexes map straight onto data because showTable writes element i into row i
				// and itemData has no header row.
				HTMLTable.Cell cell = itemData.getCellForEvent(event);
				if (cell != null){
					LegendElement element = data.get(cell.getRowIndex());
					if (selectionHandler != null){
						selectionHandler.onSelect(element);
					}
					if(!data.isEmpty()){
						// Only the first min(itemsToShow, data.size()) datapoints correspond to
						// single elements. With 10 elements and itemsToShow 7, the loop checks
						// slices 0 to 6 and leaves the Others slice at index 7 as it is. Clicking
						// a row past the seventh therefore deselects every slice.
						int countTo = itemsToShow < data.size() ? itemsToShow : data.size(); 
						for (int i=0; i<countTo; i++){
							PieDatapoint dp = pieData.getDatapoints().get(i);
							dp.setSelected(dp.getUserObject().equals(element));
						}
						pie.render();
					}
				}
				
			}
		});
		
		itemScroll = new CustomScrollPanel();
		itemScroll.addStyleName("exporter-legend-value-scroll");
		itemScroll.add(itemData);
		add(itemScroll); //center widget fills the remaining space
	}
	/**
	 * This function receive list of exporters for which we want to show logs. List is then used for 
	 * showing legend (table and pie chart). It sorts elements and add colors to elements without colors
	 * @param legendElements List of legend elements (can have null color)
	 */
	public void setLegendData(List<LegendElement> legendElements){
		// A null list is ignored and the previous data stays on screen. Otherwise the given list
		// itself is kept, its elements get colours where they lack one, and the list is sorted in
		// place, so the caller sees both changes.
		if (legendElements != null){
			data = legendElements;
			total = 0d;
			for(int i = 0; i < data.size(); i++){
				LegendElement element = data.get(i);
				if (element.getColor() == null){
					element.setColor(RandomColors.getInstance().getRandomColor());
				}	
				total += element.getValue();
			}
			Collections.sort(data, new Comparator<LegendElement>() {
				
				@Override
				public int compare(LegendElement o1, LegendElement o2) {
					// Negating the comparison sorts by value in descending order, which lets
					// showPie take the largest elements as its individual slices.
					return o1.getValue().compareTo(o2.getValue()) * (-1);
				}
			});
			
			showPie();
			showTable();
		}
	}
	/**
	 * Shows legend table by filling a flex table. If exporter is too far down in the list (after number of items defined in itemsToShow)
	 * it will be shown in GREY color
	 */
	private void showTable(){
		// Each row is rebuilt from scratch so that its style and colour match its new position
		// after sorting.
		itemData.removeAllRows();
		for (int i=0; i<data.size(); i++){
			LegendElement item = data.get(i);
			// Rows alternate between even and odd styles, starting with even for the first
			// element.
			String style = i % 2 == 0 ? "exporter-even" : "exporter-odd";
			// For example, with itemsToShow 7, the eighth row and every later row get the grey
			// stroke colour instead of their own colour.
			String color = i >= itemsToShow ? stroke : item.getColor(); 
			
			LegendIconWidget widget = new LegendIconWidget(item.getName(), color, true);
	  		
			widget.setTitle(item.getNameTooltip());
	  		itemData.setWidget(i, 0, widget);
	  		
			itemData.getCellFormatter().getElement(i, 0).setAttribute("width", EXP_WIDTH - BORDER - 2 * PADDING + "px");
			itemData.getCellFormatter().addStyleName(i, 0, style);
			itemData.getCellFormatter().addStyleName(i, 0, "exporter-legend-border-right");
			itemData.getCellFormatter().addStyleName(i, 0, "exporter-legend-border-bottom");
			itemData.getCellFormatter().addStyleName(i, 0, "exporter-legend-clickable");
			
			itemData.setText(i, 1, NumberFormat.getFormat(format).format(item.getValue()));
			itemData.getCellFormatter().getElement(i, 1).setAttribute("width", LOG_WIDTH - BORDER - 2 * PADDING + "px");
			itemData.getCellFormatter().addStyleName(i, 1, style);
			itemData.getCellFormatter().addStyleName(i, 1, style + "-alignright");
			itemData.getCellFormatter().addStyleName(i, 1, "exporter-legend-border-bottom");
		}
		
		itemTotal.setText(0, 1, NumberFormat.getFormat(format).format(total == null ? 0 : total));
		
		// Deferred so the scroll panel recalculates its size only after the browser has laid out
		// the new rows.
		Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand() {
			
			@Override
			public void execute() {
				itemScroll.refresh();
			}
		});
	}

	/**
	 * Shows pie chart by putting data received in pie. Only the first itemsToShow elements are used, others belong to Others.
	 */
	private void showPie(){
		// Datapoint indexes and renderer graphical data indexes must match, so slice i gets
		// element i's colour. That is why the chart is cleared before new datapoints are added.
		pieData.clear();
		double others = 0;
		for (int i=0; i<data.size(); i++){
			LegendElement item = data.get(i);
			if (i < itemsToShow){//take first itemsToShow
				pieData.addDatapoint(new PieDatapoint(item.getName(), item.getValue(), item));
				pieData.getRenderer().getGraphicalData(i).setFillColor(item.getColor());
				pieData.getRenderer().getGraphicalData(i).setStrokeColor(stroke);
			}else{//add to others
				others += item.getValue();
			}
		}

		// An Others slice is added only when the elements past itemsToShow sum to more than zero.
		// When it is added, its index is exactly itemsToShow. For example, with nine elements and
		// itemsToShow 7, elements 7 and 8 are summed into slice 7.
		if (others > 0){
			LegendElement other = new LegendElement(EventLogMessages.instance.mainPanelLegendOthers(), others, stroke);
			pieData.addDatapoint(new PieDatapoint(other.getName(), other.getValue(), other));
			pieData.getRenderer().getGraphicalData(itemsToShow).setFillColor(other.getColor());
			pieData.getRenderer().getGraphicalData(itemsToShow).setStrokeColor(stroke);
		}

		pie.render();
	}
	
	/**
	 * Only one handler is kept, and each call replaces the one registered before.
	 */
	public void addLegendElementSelectionHandler(LegendElementSelectionHandler selectionHandler){
		this.selectionHandler = selectionHandler;
	}

	public int getItemsToShow() {
		return itemsToShow;
	}
	
	public void setItemsToShow(int itemsToShow) {
		this.itemsToShow = itemsToShow;
	}
}
