/*
 * Shows syslog and SNMP trap message rates for the global timeframe, each as a stacked-area chart
 * over a summary table of average, minimum and maximum rows. The constructor builds both tables
 * and both charts before UiBinder lays them out. refresh() asks the server for both datasets in
 * one command, covers all four widgets with glass panels, and fills them when the response
 * arrives. The tables uncover themselves on layout update and the charts on render end. Zooming in
 * either chart does not zoom locally: it pushes the range onto a shared zoom stack and publishes
 * it as the global time selection.
 */
package rs.zendenix.icmynet.multilog.client.view;

import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.dom.client.Style;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.DockLayoutPanel;
import com.google.gwt.user.client.ui.LayoutPanel;
import com.google.gwt.user.client.ui.RequiresResize;
import com.google.gwt.user.client.ui.Widget;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import rs.zendenix.icmynet.multilog.client.commands.GetMultilogPerformanceCommand;
import rs.zendenix.icmynet.multilog.client.commands.GetMultilogPerformanceResponse;
import rs.zendenix.icmynet.multilog.client.locale.EventLogMessages;
import rs.zendenix.icmynet.multilog.client.resources.MultilogTableBundle;
import rs.zendenix.icmynet.multilog.shared.MultilogPerformanceSummary;
import rs.zendenix.icmynet.view.chart.XYChart;
import rs.zendenix.icmynet.view.chart.axis.ChartAxis;
import rs.zendenix.icmynet.view.chart.axis.ChartPlot;
import rs.zendenix.icmynet.view.chart.axis.format.DateFormat;
import rs.zendenix.icmynet.view.chart.axis.format.DecimalFormat;
import rs.zendenix.icmynet.view.chart.axis.scale.DateTickScale;
import rs.zendenix.icmynet.view.chart.axis.scale.DecimalTickScale;
import rs.zendenix.icmynet.view.chart.event.RenderEndEvent;
import rs.zendenix.icmynet.view.chart.event.ZoomInEvent;
import rs.zendenix.icmynet.view.chart.event.ZoomOutEvent;
import rs.zendenix.icmynet.view.chart.render.RenderProperties;
import rs.zendenix.icmynet.view.chart.render.StackAreaRenderer;
import rs.zendenix.icmynet.view.commons.panel.glass.GlassPanelManager;
import rs.zendenix.icmynet.view.commons.panel.legend.LegendIconWidget;
import rs.zendenix.icmynet.view.commons.table.Table;
import rs.zendenix.icmynet.view.commons.table.cells.CellRenderer;
import rs.zendenix.icmynet.view.commons.table.data.Request;
import rs.zendenix.icmynet.view.commons.table.data.Response;
import rs.zendenix.icmynet.view.commons.table.data.providers.DataProvider;
import rs.zendenix.icmynet.view.commons.table.event.LayoutUpdateEvent;
import rs.zendenix.icmynet.view.commons.table.model.TableModel;
import rs.zendenix.icmynet.view.commons.table.rows.RowRenderer;
import rs.zendenix.icmynet.view.commons.util.state.Timeframe;
import rs.zendenix.icmynet.view.framework.client.Framework;
import rs.zendenix.icmynet.view.framework.client.service.ServiceResponse;
import rs.zendenix.icmynet.view.framework.client.state.TimeSelectionEvent;
import rs.zendenix.icmynet.view.framework.client.state.timeframe.TimeframeFactory;
import rs.zendenix.icmynet.view.framework.client.ui.util.SystemElementPresenter;

/**
 * Implements RequiresResize so the parent layout can push size changes down; the charts are sized
 * by hand from the container in onResize.
 */
public class SystemView extends Composite implements RequiresResize {

	interface Binder extends UiBinder<Widget, SystemView>{};
	private static Binder uiBinder = GWT.create(Binder.class);
	
	/**
	 * Horizontal pixels given to one chart sample; the container width divided by this gives the
	 * raw sample count.
	 */
	private static final double CHART_SAMPLE_WIDTH_PX = 8D;
	/**
	 * Allowed sample counts in ascending order; getSampleCount snaps the raw count to a
	 * neighbouring entry, and its search depends on this order.
	 */
	private static final int[] DIVISORS = new int[] { 1, 2, 4, 5, 8, 10, 20, 25, 40, 50, 100, 125, 200, 250, 500, 1000 };
	
	/**
	 * Set by markForRefresh and cleared at the start of refresh(); the view never reads it itself,
	 * it only reports it through isMarkedForRefresh.
	 */
	private boolean markRefresh = false;
	
	/**
	 * Rows from the last server response, replaced whole on each response and read by the syslog
	 * table's data provider.
	 */
	private List<MultilogPerformanceSummary> syslogTableData;
	private List<MultilogPerformanceSummary> trapTableData;
	
	@UiField DockLayoutPanel container; 
	
	@UiField LayoutPanel syslogChartPanel;
	@UiField LayoutPanel trapChartPanel;
	
	/**
	 * The provided=true fields must be built in the constructor before createAndBindUi runs,
	 * because UiBinder uses these instances instead of creating its own.
	 */
	@UiField(provided=true) XYChart syslogChart;
	@UiField(provided=true) Table syslogTable;
	
	@UiField(provided=true) XYChart trapChart;
	@UiField(provided=true) Table trapTable;
	
	/**
	 * Columns shared by both tables; the legend column differs per table, while the statistic
	 * columns are the same.
	 */
	private enum MessageTableColumn {
		
		SYSLOG_LEGEND(EventLogMessages.instance.mainPanelTableLogs()), 
		TRAP_LEGEND(EventLogMessages.instance.mainPanelTableTraps()),
		
		AVG(EventLogMessages.instance.mainPanelTableAvg()),
		MIN(EventLogMessages.instance.mainPanelTableMin()),
		MAX(EventLogMessages.instance.mainPanelTableMax());
		
		private String title;
		
		private MessageTableColumn(String title) {
			this.title = title;
		}
		
		public String title() { return title; }
		
		/**
		 * The column key is the localized title in lower case; the same string links a cell
		 * renderer to its header attributes, so the key changes with the locale.
		 */
		public String identificator() { return title.toLowerCase(); }
	}
	
	private ChartAxis syslogXAxis;
	private ChartAxis syslogYAxis;
	private ChartPlot syslogPlot;
	
	private ChartAxis trapXAxis;
	private ChartAxis trapYAxis;
	private ChartPlot trapPlot;
	
	/**
	 * Timeframes pushed by zoom-in on either chart and popped by zoom-out on either chart; one
	 * stack serves both charts, and checkForZoomReset clears it.
	 */
	private LinkedList<Timeframe> zoomStack = new LinkedList<Timeframe>();
	
	public SystemView() {
		
		// Syslog table: a legend cell holding the localized label, its colour and a tooltip,
		// followed by average, minimum and maximum cells.
		RowRenderer<MultilogPerformanceSummary> syslogRenderer = new RowRenderer<MultilogPerformanceSummary>();
		syslogRenderer.addCellRenderer(new CellRenderer<MultilogPerformanceSummary>(
				MessageTableColumn.SYSLOG_LEGEND.identificator()) {
			@Override
			public Object getContent(MultilogPerformanceSummary object) {
				String localizedLabel = SystemElementPresenter.getSyslogLocalizedName(object.getLabel());
				return new LegendIconWidget(localizedLabel, object.getColor(), 1d);
			}
			@Override
			public String getToolTip(MultilogPerformanceSummary object) {
				return SystemElementPresenter.getSyslogLocalizedTooltip(object.getLabel());
			}
			@Override
			public String getInlineCss(MultilogPerformanceSummary object) {
				// The legend column is a quarter of the table's current pixel width, but never
				// narrower than 150px; for example, a 1000px table gives width:250px.
				return "min-width: 150px; width:" +
						(syslogTable.getOffsetWidth() / 4) +
						"px; padding-top: 1px; padding-bottom: 1px;";
			}
		});
		syslogRenderer.addCellRenderer(new CellRenderer<MultilogPerformanceSummary>(
				MessageTableColumn.AVG.identificator()) {
			@Override
			public Object getContent(MultilogPerformanceSummary object) {
				return object.getAverage();
			}
			@Override
			public String getInlineCss(MultilogPerformanceSummary object) {
				return "width: 20%; padding-top: 1px; padding-bottom: 1px; text-align:center; ";
			}
		});
		syslogRenderer.addCellRenderer(new CellRenderer<MultilogPerformanceSummary>(
				MessageTableColumn.MIN.identificator()) {
			@Override
			public Object getContent(MultilogPerformanceSummary object) {
				return object.getMinimum();
			}
			@Override
			public String getInlineCss(MultilogPerformanceSummary object) {
				return "width: 20%; padding-top: 1px; padding-bottom: 1px; text-align:right;";
			}
		});
		syslogRenderer.addCellRenderer(new CellRenderer<MultilogPerformanceSummary>(
				MessageTableColumn.MAX.identificator()) {
			@Override
			public Object getContent(MultilogPerformanceSummary object) {
				return object.getMaximum();
			}
			@Override
			public String getInlineCss(MultilogPerformanceSummary object) {
				return "width: 20%; padding-top: 1px; padding-bottom: 1px; text-align:right;";
			}
		});
		
		// Header attributes are set per column key after the cell renderers; syslog statistic
		// headers pass the statistic title through a per-second message format.
		syslogRenderer.setHeaderAttributes(
				MessageTableColumn.SYSLOG_LEGEND.identificator(), 
				MessageTableColumn.SYSLOG_LEGEND.title(),
				false, false, false);
		
		syslogRenderer.setHeaderAttributes(
				MessageTableColumn.AVG.identificator(), 
				EventLogMessages.instance.mainPanelTableLogPerS(MessageTableColumn.AVG.title()),
				false, false, false);
		
		syslogRenderer.setHeaderAttributes(
				MessageTableColumn.MIN.identificator(), 
				EventLogMessages.instance.mainPanelTableLogPerS(MessageTableColumn.MIN.title()),
				false, false, false);
		
		syslogRenderer.setHeaderAttributes(
				MessageTableColumn.MAX.identificator(), 
				EventLogMessages.instance.mainPanelTableLogPerS(MessageTableColumn.MAX.title()),
				false, false, false);
		
		TableModel<MultilogPerformanceSummary> syslogModel = new TableModel<MultilogPerformanceSummary>(syslogRenderer);
		
		// Answers every page request from the in-memory list: the response keeps the requested
		// range, reports the full list size as the total, and then re-renders the table.
		DataProvider<MultilogPerformanceSummary> syslogProvider = new DataProvider<MultilogPerformanceSummary>() {
			
			@Override
			protected void loadData(Request request) {
				Response<MultilogPerformanceSummary> response = 
						new Response<MultilogPerformanceSummary>(
								request.getRange(), syslogTableData.size(), syslogTableData);
				putResponse(response);
				syslogTable.render();
			}
		};
		syslogModel.setDataProvider(syslogProvider);
		
		syslogTable = new Table(syslogModel);
		syslogTable.setWidth("100%");
		syslogTable.setTheme(MultilogTableBundle.instance);
		// The table's glass panel comes off on its layout update, which pairs with the block()
		// calls in refresh().
		syslogTable.addLayoutUpdateEventHandler(new LayoutUpdateEvent.Handler() {
			@Override
			public void onChange() {
				GlassPanelManager.get(syslogTable).unblock();
			}
		});
		
		// The trap table mirrors the syslog table but uses the trap name and tooltip lookups.
		RowRenderer<MultilogPerformanceSummary> trapRenderer = new RowRenderer<MultilogPerformanceSummary>();
		trapRenderer.addCellRenderer(new CellRenderer<MultilogPerformanceSummary>(
				MessageTableColumn.TRAP_LEGEND.identificator()) {
			@Override
			public Object getContent(MultilogPerformanceSummary object) {
				String localizedLabel = SystemElementPresenter.getTrapLocalizedName(object.getLabel());
				return new LegendIconWidget(localizedLabel, object.getColor(), 1d);
			}
			@Override
			public String getToolTip(MultilogPerformanceSummary object) {
				return SystemElementPresenter.getTrapLocalizedTooltip(object.getLabel());
			}
			@Override
			public String getInlineCss(MultilogPerformanceSummary object) {
				return "min-width: 150px; width:" +
						(syslogTable.getOffsetWidth() / 4) +
						"px; padding-top: 1px; padding-bottom: 1px;";
			}
		});
		trapRenderer.addCellRenderer(new CellRenderer<MultilogPerformanceSummary>(
				MessageTableColumn.AVG.identificator()) {
			@Override
			public Object getContent(MultilogPerformanceSummary object) {
				return object.getAverage();
			}
			@Override
			public String getInlineCss(MultilogPerformanceSummary object) {
				return "width: 20%; padding-top: 1px; padding-bottom: 1px; text-align:center; ";
			}
		});
		trapRenderer.addCellRenderer(new CellRenderer<MultilogPerformanceSummary>(
				MessageTableColumn.MIN.identificator()) {
			@Override
			public Object getContent(MultilogPerformanceSummary object) {
				return object.getMinimum();
			}
			@Override
			public String getInlineCss(MultilogPerformanceSummary object) {
				return "width: 20%; padding-top: 1px; padding-bottom: 1px; text-align:right;";
			}
		});
		trapRenderer.addCellRenderer(new CellRenderer<MultilogPerformanceSummary>(
				MessageTableColumn.MAX.identificator()) {
			@Override
			public Object getContent(MultilogPerformanceSummary object) {
				return object.getMaximum();
			}
			@Override
			public String getInlineCss(MultilogPerformanceSummary object) {
				return "width: 20%; padding-top: 1px; padding-bottom: 1px; text-align:right;";
			}
		});
		
		trapRenderer.setHeaderAttributes(
				MessageTableColumn.TRAP_LEGEND.identificator(), 
				MessageTableColumn.TRAP_LEGEND.title(),
				false, false, false);
		
		// Trap headers are built by concatenation instead of the message format, for example the
		// average title followed by the trap-per-second unit in parentheses.
		trapRenderer.setHeaderAttributes(
				MessageTableColumn.AVG.identificator(), 
				MessageTableColumn.AVG.title() + " (" + EventLogMessages.instance.mainPanelTableTrapPerS() + ")", 
				false, false, false);
		
		trapRenderer.setHeaderAttributes(
				MessageTableColumn.MIN.identificator(), 
				MessageTableColumn.MIN.title() + " (" + EventLogMessages.instance.mainPanelTableTrapPerS() + ")",
				false, false, false);
		
		trapRenderer.setHeaderAttributes(
				MessageTableColumn.MAX.identificator(), 
				MessageTableColumn.MAX.title() + " (" + EventLogMessages.instance.mainPanelTableTrapPerS() + ")",
				false, false, false);
		
		TableModel<MultilogPerformanceSummary> trapModel = new TableModel<MultilogPerformanceSummary>(trapRenderer);
		
		// Mirrors the syslog provider and reads trapTableData instead.
		DataProvider<MultilogPerformanceSummary> trapProvider = new DataProvider<MultilogPerformanceSummary>() {
			
			@Override
			protected void loadData(Request request) {
				Response<MultilogPerformanceSummary> response = 
						new Response<MultilogPerformanceSummary>(
								request.getRange(), trapTableData.size(), trapTableData);
				putResponse(response);
				trapTable.render();
			}
		};
		trapModel.setDataProvider(trapProvider);
		
		trapTable = new Table(trapModel);
		trapTable.setWidth("100%");
		trapTable.setTheme(MultilogTableBundle.instance);
		trapTable.addLayoutUpdateEventHandler(new LayoutUpdateEvent.Handler() {
			@Override
			public void onChange() {
				GlassPanelManager.get(trapTable).unblock();
			}
		});
		
		// One properties object is shared by all four axes, so any later change to it affects
		// every axis.
		RenderProperties axisProperties = new RenderProperties();
		axisProperties.setFillColor("484C48");
		axisProperties.setStrokeColor("484C48");
		axisProperties.setFontFamily("Verdana, Tahoma");
		axisProperties.setFontSize(11);
		
		syslogChart = new XYChart();
		syslogChart.setCursor(Style.Cursor.POINTER);
		// Zoom is only a horizontal range selection on the time axis.
		syslogChart.setZoomType(XYChart.ZoomType.X_AXIS);
		
		// Time axis with no title, formatted and ticked as dates; the x values are epoch
		// milliseconds, as the zoom handlers and clip range show.
		syslogXAxis = new ChartAxis("");
		syslogXAxis.setFormat(new DateFormat());
		syslogXAxis.setScale(new DateTickScale());
		syslogXAxis.setProperties(axisProperties);
		
		// Rate axis with five decimal ticks.
		syslogYAxis = new ChartAxis(EventLogMessages.instance.mainPanelChartLogS());
		syslogYAxis.setNumberOfTicks(5);
		syslogYAxis.setFormat(new DecimalFormat());
		syslogYAxis.setScale(new DecimalTickScale());
		syslogYAxis.setProperties(axisProperties);
		syslogYAxis.setPadding(0.0, 0.1);
		
		syslogPlot = new ChartPlot(syslogXAxis, syslogYAxis);
		syslogPlot.setTitle(EventLogMessages.instance.mainPanelChartSyslogMessages());
		syslogChart.addPlot(syslogPlot);
		
		syslogChart.addRenderer(new StackAreaRenderer(true, true));
		
		syslogChart.addZoomInEventHandler(new ZoomInEvent.Handler() {
			@Override
			public void onZoomIn(ZoomInEvent event) {
				// The chart's own zoom is cancelled. The selected span is turned into a Timeframe,
				// recorded on the zoom stack and fired as a global TimeSelectionEvent, so the new
				// range comes back through the framework's timeframe state.
				event.cancel();
				
				Timeframe tf = TimeframeFactory.from(
						new Date((long)event.getX1()), new Date((long)event.getX2()));
				zoomStack.addLast(tf);
				Framework.fireEvent(new TimeSelectionEvent(tf));
			}
		});
		
		syslogChart.addZoomOutEventHandler(new ZoomOutEvent.Handler() {
			@Override
			public void onZoomOut(ZoomOutEvent event) {
				// Pops the stack and steps the global state back to its previous timeframe, so the
				// stack and the framework history move together.
				zoomStack.removeLast();
				Framework.getState().goToPreviousTimeframe();
			}
		});
		
		syslogChart.addRenderEndHandler(new RenderEndEvent.Handler() {
			@Override
			public void onEnd(RenderEndEvent event) {
				// The glass panel is removed in a deferred command, which runs after the current
				// browser event finishes rather than inside the render callback.
				Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand() {
					@Override
					public void execute() {
						GlassPanelManager.get(syslogChartPanel).unblock();
					}
				});
			}
		});
		
		// The trap chart is set up the same way as the syslog chart, with its own axes, plot and
		// handlers, but it shares the zoom stack.
		trapChart = new XYChart();
		trapChart.setCursor(Style.Cursor.POINTER);
		trapChart.setZoomType(XYChart.ZoomType.X_AXIS);
		
		trapXAxis = new ChartAxis("");
		trapXAxis.setFormat(new DateFormat());
		trapXAxis.setScale(new DateTickScale());
		trapXAxis.setProperties(axisProperties);
		
		trapYAxis = new ChartAxis(EventLogMessages.instance.mainPanelTableTrapPerS());
		trapYAxis.setNumberOfTicks(5);
		trapYAxis.setFormat(new DecimalFormat());
		trapYAxis.setScale(new DecimalTickScale());
		trapYAxis.setProperties(axisProperties);
		trapYAxis.setPadding(0.0, 0.1);
		
		trapPlot = new ChartPlot(trapXAxis, trapYAxis);
		trapPlot.setTitle(EventLogMessages.instance.mainPanelChartSNMPTraps());
		trapChart.addPlot(trapPlot);
		
		trapChart.addRenderer(new StackAreaRenderer(true, true));
		
		trapChart.addZoomInEventHandler(new ZoomInEvent.Handler() {
			@Override
			public void onZoomIn(ZoomInEvent event) {
				event.cancel();
				
				Timeframe tf = TimeframeFactory.from(
						new Date((long)event.getX1()), new Date((long)event.getX2()));
				zoomStack.addLast(tf);
				Framework.fireEvent(new TimeSelectionEvent(tf));
			}
		});
		
		trapChart.addZoomOutEventHandler(new ZoomOutEvent.Handler() {
			@Override
			public void onZoomOut(ZoomOutEvent event) {
				zoomStack.removeLast();
				Framework.getState().goToPreviousTimeframe();
			}
		});
		
		trapChart.addRenderEndHandler(new RenderEndEvent.Handler() {
			@Override
			public void onEnd(RenderEndEvent event) {
				Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand() {
					@Override
					public void execute() {
						GlassPanelManager.get(trapChartPanel).unblock();
					}
				});
			}
		});
		
		// Must come last: the provided charts and tables set up above are now attached to the
		// layout described by the UiBinder template.
		initWidget(uiBinder.createAndBindUi(this));
	}
	
	public boolean isMarkedForRefresh() {
		return markRefresh;
	}
	
	public void markForRefresh() {
		markRefresh = true;
	}
	
	/**
	 * The flag is cleared at once, but the work is deferred, so the timeframe, the session and the
	 * container width are read when the command runs, not when refresh() is called.
	 */
	public void refresh() {
		markRefresh = false;
		
		Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand() {
			@Override
			public void execute() {
				
				// Drops all zoom history if the current timeframe did not come from a zoom in this
				// view.
				checkForZoomReset(Framework.getState().getTimeframe());
				
				// The sample count depends on the current container width, so the server data
				// matches the chart's pixel resolution.
				GetMultilogPerformanceCommand cmd = new GetMultilogPerformanceCommand(
						Framework.getSession("eventlog"), 
						Framework.getState().getTimeframe().getStart(), 
						Framework.getState().getTimeframe().getEnd(),
						getSampleCount());
				
				// All four widgets stay covered until their own table layout update or chart
				// render-end handler removes the panel.
				GlassPanelManager.get(syslogChartPanel).block();
				GlassPanelManager.get(trapChartPanel).block();
				GlassPanelManager.get(syslogTable).block();
				GlassPanelManager.get(trapTable).block();
				
				Framework.execute(cmd, new ServiceResponse<GetMultilogPerformanceResponse>() {
					public void onResponse(GetMultilogPerformanceResponse result) {
						
						// Both lists are replaced before firstPage() so that the providers serve
						// the new rows.
						syslogTableData = result.getSyslogTableData();
						trapTableData = result.getTrapTableData();
						
						syslogTable.firstPage();
						trapTable.firstPage();
						
						// Only data is cleared, so the plots, axes and renderers set up in the
						// constructor stay in place for the new datasets.
						syslogChart.clearDataOnly();
						trapChart.clearDataOnly();
						
						syslogChart.addDataset(result.getSyslogDataset());
						trapChart.addDataset(result.getTrapDataset());
						
						// Both time axes are clipped to the global timeframe in milliseconds, so
						// the charts show exactly the requested range even if the data runs past
						// it.
						double clipStart = Framework.getState().getTimeframe().getStart().getTime();
						double clipEnd = Framework.getState().getTimeframe().getEnd().getTime();
						syslogXAxis.setClipRange(clipStart, clipEnd);
						trapXAxis.setClipRange(clipStart, clipEnd);
						
						syslogChart.draw();
						trapChart.draw();
					}
					
					public void onFailure(Throwable caught) {
						// On failure no draw or layout update follows, so the four panels must be
						// removed here or they would stay blocked.
						super.onFailure(caught);
						GlassPanelManager.get(syslogChartPanel).unblock();
						GlassPanelManager.get(trapChartPanel).unblock();
						GlassPanelManager.get(syslogTable).unblock();
						GlassPanelManager.get(trapTable).unblock();
					};
				});
			}
		});
	}
	
	public void onResize() {
		// A zero width or height means the container is not laid out yet, so the charts keep their
		// current size.
		if (container.getOffsetWidth() != 0 && container.getOffsetHeight() != 0) {
			int chartWidth = container.getOffsetWidth();
			// Each chart takes the full width and a quarter of the height; for example, an 800x600
			// container gives two 800x150 charts.
			int chartHeight = (int) (container.getOffsetHeight() * 0.25);
			scaleChart(syslogChart, chartWidth, chartHeight);
			scaleChart(trapChart, chartWidth, chartHeight);
		}
	}
	
	/**
	 * Sets the pixel size and then redraws right away with the data the chart already holds.
	 */
	private void scaleChart(XYChart chart, int width, int height) {
		chart.setWidth(width + "px");
		chart.setHeight(height + "px");
		
		chart.draw();
	}
	
	/**
	 * The zoom history survives only while the current timeframe equals one of the zoomed ranges.
	 * Any other timeframe, for example one chosen outside these charts, empties the stack and
	 * resets the zoom depth of both charts.
	 */
	private void checkForZoomReset(Timeframe tf) {
		for(Timeframe dt : zoomStack) {
			if (dt.equals(tf)) {
				return;
			}
		}
		
		zoomStack.clear();
		syslogChart.resetZoomDepth();
		trapChart.resetZoomDepth();
	}
	
	// Sample count fitting the chart width, snapped to the nearest entry of DIVISORS
	private int getSampleCount() {
		// Example: a width of 500px gives floor(62.5) = 62.
		int count = (int) Math.floor(container.getOffsetWidth() / CHART_SAMPLE_WIDTH_PX);
		if (count > 0) {
			for (int i = 0; i < DIVISORS.length; i++) {
				// Finds the first entry at or above count and compares it with the entry below.
				// For 62, the entry 100 is found; 62 - 50 = 12 is less than 100 - 62 = 38, so 50
				// is returned.
				if (DIVISORS[i] >= count) {
					if (i == 0) {
						return DIVISORS[0];
					}
					// A tie goes to the larger entry: for count 3, 3 - 2 equals 4 - 3, so 4 is
					// returned.
					if ((count - DIVISORS[i - 1]) < (DIVISORS[i] - count)) {
						return DIVISORS[i - 1];
					}
					return DIVISORS[i];
				}
			}
		}
		
		// Reached when count is zero or negative, or when it is above 1000; in those cases the raw
		// count is returned without snapping.
		return count;
	}
}
