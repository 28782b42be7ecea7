/*
 * Shows syslog messages in a paged, filterable table above a collapsible statistics panel that
 * holds an exporter legend, a severity legend and a stacked area chart of message volume per
 * severity. The filter lists and text are shared state: table header filters, legend clicks,
 * `filterByEvent` and the configured default severity all write them, and every message or
 * statistics request sends them to the server. A reload runs from `refresh()` through
 * `checkForZoomReset` and `messages.firstPage()` into the data provider's `loadData`. That method
 * fetches a page and, while the panel is open, the statistics too; while it is closed, the
 * statistics load is deferred until the panel is reopened. Chart zoom-in turns the selected x
 * range into a global time selection and records it on `zoomStack`, so later refreshes can tell a
 * zoomed timeframe from one chosen elsewhere.
 */
package rs.zendenix.icmynet.multilog.client.view;

import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.layout.client.Layout;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.DockLayoutPanel;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.client.ui.LayoutPanel;
import com.google.gwt.user.client.ui.RequiresResize;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

import rs.zendenix.icmynet.common.address.IPAddress;
import rs.zendenix.icmynet.model.multilog.AlarmSummary;
import rs.zendenix.icmynet.model.multilog.EventlogAlarmType;
import rs.zendenix.icmynet.model.multilog.MultilogUtils;
import rs.zendenix.icmynet.model.multilog.SyslogMessage;
import rs.zendenix.icmynet.multilog.client.commands.GetExporterNamesCommand;
import rs.zendenix.icmynet.multilog.client.commands.GetExporterNamesResponse;
import rs.zendenix.icmynet.multilog.client.commands.GetSyslogMessagesCommand;
import rs.zendenix.icmynet.multilog.client.commands.GetSyslogMessagesResponse;
import rs.zendenix.icmynet.multilog.client.commands.GetSyslogStatisticsCommand;
import rs.zendenix.icmynet.multilog.client.commands.GetSyslogStatisticsResponse;
import rs.zendenix.icmynet.multilog.client.commands.MultilogConfigurationCommand;
import rs.zendenix.icmynet.multilog.client.commands.MultilogConfigurationResponse;
import rs.zendenix.icmynet.multilog.client.locale.EventLogMessages;
import rs.zendenix.icmynet.multilog.client.resources.MultilogResources;
import rs.zendenix.icmynet.multilog.client.resources.MultilogTableBundle;
import rs.zendenix.icmynet.multilog.client.view.component.Colors;
import rs.zendenix.icmynet.multilog.client.view.component.ExporterLegend;
import rs.zendenix.icmynet.multilog.client.view.component.SeverityLegend;
import rs.zendenix.icmynet.multilog.client.view.util.DenseVolumeSamplePresenter;
import rs.zendenix.icmynet.utility.SeverityLevel;
import rs.zendenix.icmynet.view.chart.XYChart;
import rs.zendenix.icmynet.view.chart.axis.ChartAxis;
import rs.zendenix.icmynet.view.chart.axis.ChartPlot;
import rs.zendenix.icmynet.view.chart.axis.format.DateFormat;
import rs.zendenix.icmynet.view.chart.axis.format.DecimalFormat;
import rs.zendenix.icmynet.view.chart.axis.scale.DateTickScale;
import rs.zendenix.icmynet.view.chart.axis.scale.DecimalTickScale;
import rs.zendenix.icmynet.view.chart.data.xy.XYDataset;
import rs.zendenix.icmynet.view.chart.data.xy.XYSeries;
import rs.zendenix.icmynet.view.chart.event.ZoomInEvent;
import rs.zendenix.icmynet.view.chart.event.ZoomOutEvent;
import rs.zendenix.icmynet.view.chart.render.RenderProperties;
import rs.zendenix.icmynet.view.chart.render.StackAreaRenderer;
import rs.zendenix.icmynet.view.commons.button.ImageButton;
import rs.zendenix.icmynet.view.commons.button.ToggleImageButton;
import rs.zendenix.icmynet.view.commons.button.resource.ButtonClientBundle;
import rs.zendenix.icmynet.view.commons.display.severity.GroupSeverityDisplay;
import rs.zendenix.icmynet.view.commons.display.severity.SimpleSeverityDisplay;
import rs.zendenix.icmynet.view.commons.panel.glass.GlassPanelManager;
import rs.zendenix.icmynet.view.commons.panel.legend.LegendElement;
import rs.zendenix.icmynet.view.commons.panel.legend.LegendElementSelectionHandler;
import rs.zendenix.icmynet.view.commons.table.Table;
import rs.zendenix.icmynet.view.commons.table.cells.CellRenderer;
import rs.zendenix.icmynet.view.commons.table.data.Request;
import rs.zendenix.icmynet.view.commons.table.data.Response;
import rs.zendenix.icmynet.view.commons.table.data.providers.DataProvider;
import rs.zendenix.icmynet.view.commons.table.event.DataReceivedEvent;
import rs.zendenix.icmynet.view.commons.table.event.FilterChangeEvent;
import rs.zendenix.icmynet.view.commons.table.model.TableModel;
import rs.zendenix.icmynet.view.commons.table.rows.RowRenderer;
import rs.zendenix.icmynet.view.commons.table.widgets.simplepaginator.SimplePaginator;
import rs.zendenix.icmynet.view.commons.util.state.Timeframe;
import rs.zendenix.icmynet.view.framework.client.Framework;
import rs.zendenix.icmynet.view.framework.client.event.SwitchModuleEvent;
import rs.zendenix.icmynet.view.framework.client.message.MessageEvent;
import rs.zendenix.icmynet.view.framework.client.message.MessageType;
import rs.zendenix.icmynet.view.framework.client.service.ServiceResponse;
import rs.zendenix.icmynet.view.framework.client.state.TimeSelectionEvent;
import rs.zendenix.icmynet.view.framework.client.state.timeframe.TimeframeFactory;

/**
 * Implements RequiresResize so that `onResize` can fit the chart to the space left in the
 * statistics container whenever the layout changes size.
 */
public class SyslogView extends Composite implements RequiresResize {

    /**
     * Rows per table page, handed to the data provider; each page request asks the server for this
     * many messages.
     */
    private static final int PAGE_SIZE = 30;
    /**
     * Height in pixels reserved for the paginator widget placed in the table's scroller footer.
     */
    private static final int PAGINATOR_HEIGHT = 30;

    /**
     * CSS class per syslog severity, indexed directly by the message's numeric severity, so
     * severity 0 uses the first entry and severity 7 the last; the eight entries follow the
     * standard syslog order from emergency to debug.
     */
    private static final String SEVERITY_STYLES[] = { "pivot-syslog-emer",
                "pivot-syslog-alert", "pivot-syslog-crit", "pivot-syslog-err",
                "pivot-syslog-warn", "pivot-syslog-notice",
                "pivot-syslog-info", "pivot-syslog-debug" };
    private static Binder uiBinder = GWT.create(Binder.class);
    @UiField
    LayoutPanel layout;
    @UiField
    DockLayoutPanel statsContainer;
    @UiField
    FlowPanel messageContainer;
    /**
     * Provided to the binder, so the constructor must create this table before `initWidget` is
     * called.
     */
    @UiField(provided = true)
    Table messages;
    @UiField
    ImageButton toggle;
    @UiField
    ImageButton refresh;
    @UiField
    ImageButton clear;
    @UiField
    ToggleImageButton names;
    @UiField
    ExporterLegend exporters;
    @UiField
    SeverityLegend severities;
    /**
     * Provided to the binder like the table, so it is constructed and configured before binding.
     */
    @UiField(provided = true)
    XYChart chart;
    private ChartPlot plot;
    private ChartAxis xAxis, yAxis;
    private DataProvider<SyslogMessage> messageProvider;
    /**
     * Message count per severity level from the latest statistics response; replaced wholesale by
     * the server's map, or left empty when the response has none.
     */
    private HashMap<Integer, Long> severityData;
    /**
     * Message count per exporter address from the latest statistics response; its keys drive the
     * exporter legend and the set of addresses sent for name resolution.
     */
    private HashMap<IPAddress, Long> exporterData;
    /**
     * Host names keyed by exporter address, filled either by a statistics response or by the names
     * toggle; an address with no entry is shown as its address string.
     */
    private HashMap<IPAddress, String> exporterNames;
    /**
     * Exporter filter as address strings; this list object is cleared and refilled, never
     * replaced, and is passed to each message and statistics command.
     */
    List<String> filterExporters;
    List<Integer> filterSeverities, filterFacilities;
    /**
     * Text filter for message bodies; null means no text filter is applied.
     */
    String filterMessage;
    /**
     * Mirrors the names toggle; decides whether the exporter column shows host names and is sent
     * to the server with each request.
     */
    boolean showNames = false;
    /**
     * Timeframes chosen by zooming into the chart, oldest first; zoom-out pops the newest, and
     * `checkForZoomReset` checks whether the current timeframe is one of them.
     */
    private LinkedList<Timeframe> zoomStack = new LinkedList<Timeframe>();
    /**
     * True while the statistics panel is open; only changes after the open or close animation has
     * finished.
     */
    boolean showStatistics = true;
    boolean refreshStatistics = false;
    /**
     * Set by `markForRefresh` and cleared by `refresh`; this class only stores it and exposes it
     * through `isMarkedForRefresh`.
     */
    private boolean markRefresh = false;
    /**
     * Chart size last applied or measured, so `onResize` rescales only when the available size
     * actually changes.
     */
    private int chartWidth, chartHeight;
    /**
     * Stays true until the configured default severity has been applied once, or until
     * `filterByEvent` sets its own filters, which must not be overwritten.
     */
    private boolean shouldReadDefaultSeverity = true;
    private ButtonClientBundle bundleInstance = GWT
                .create(ButtonClientBundle.class);

    /**
     * Builds the row renderer and table with its data provider, then the chart, and only then
     * binds the UI template; handlers for bound widgets are attached after binding because those
     * fields are null before it.
     */
    public SyslogView() {
        severityData = new HashMap<Integer, Long>();
        exporterData = new HashMap<IPAddress, Long>();
        exporterNames = new HashMap<IPAddress, String>();
        filterExporters = new ArrayList<String>();
        filterSeverities = new ArrayList<Integer>();
        filterFacilities = new ArrayList<Integer>();
        // Cells are registered per column id, which is the lowercase localized column title from
        // `MessageTableColumn`.
        RowRenderer<SyslogMessage> renderer = new RowRenderer<SyslogMessage>();
        renderer.addCellRenderer(new CellRenderer<SyslogMessage>(
                MessageTableColumn.DATE.identificator()) {
            @Override
            public Object getContent(SyslogMessage object) {
                // Renders the timestamp as abbreviated month, day and year, followed by 24-hour
                // time with milliseconds.
                DateTimeFormat fmt = DateTimeFormat
                            .getFormat("MMM dd yyyy, HH:mm:ss.SSS");
                return fmt.format(object.getTime());
            }

            @Override
            public String getInlineCss(SyslogMessage object) {
                return "min-width: 140px; width: 140px;";
            }
        });
        renderer.addCellRenderer(new CellRenderer<SyslogMessage>(
                MessageTableColumn.EXPORTER.identificator()) {
            @Override
            public Object getContent(SyslogMessage object) {
                // The hostname is filled on each message by the names toggle handler; a message
                // without one shows "-" rather than an empty cell.
                if (showNames) {
                    String host = object.getHostname();
                    return host == null ? "-" : host;
                } else {
                    return object.getExporterAddress().toString();
                }
            }

            @Override
            public String getInlineCss(SyslogMessage object) {
                return "min-width: 130px; width: 130px;";
            }

        });
        renderer.addCellRenderer(new CellRenderer<SyslogMessage>(
                MessageTableColumn.SEVERITY.identificator()) {
            @Override
            public Object getContent(SyslogMessage object) {
                // Builds a severity badge whose label comes from `MultilogUtils` and whose CSS
                // class is picked from `SEVERITY_STYLES` by the same number.
                final int sev = object.getSeverity();

                // The anonymous subclass only supplies the label; `addLabel` is invoked explicitly
                // after construction so the badge gets its text.
                SimpleSeverityDisplay displ = new SimpleSeverityDisplay(sev) {
                    @Override
                    public void addLabel() {
                        addChild(new InlineLabel(MultilogUtils.getSeverity(sev)));
                    }
                };
                displ.addLabel();
                displ.addStyleName(SEVERITY_STYLES[sev]);
                return displ;
            }

            @Override
            public String getInlineCss(SyslogMessage object) {
                return "min-width: 130px; width: 130px;";
            }

        });
        renderer.addCellRenderer(new CellRenderer<SyslogMessage>(
                MessageTableColumn.FACILITY.identificator()) {

            @Override
            public Object getContent(SyslogMessage object) {
                return MultilogUtils.getFacility(object.getFacility());
            }

            @Override
            public String getInlineCss(SyslogMessage object) {
                return "min-width: 130px; width: 130px;";
            }

        });
        renderer.addCellRenderer(new CellRenderer<SyslogMessage>(
                MessageTableColumn.MESSAGE.identificator()) {
            @Override
            public Object getContent(SyslogMessage object) {
                return object.getMessage();
            }

            @Override
            public String getInlineCss(SyslogMessage object) {
                return "white-space: normal;";
            }

        });
        renderer.addCellRenderer(new CellRenderer<SyslogMessage>(
                MessageTableColumn.ALARMS.identificator()) {
            @Override
            public Object getContent(final SyslogMessage object) {

                // Three cases: no alarms gives an empty cell, alarms of one severity give a single
                // badge with a count, and alarms spread over several severities give a group
                // display with one count per level.
                final AlarmSummary summ = object.getEvents();

                if (summ.size() == 0)
                    return null;

                // Single-severity case: with three alarm ids at that level the label reads "(3)",
                // the tooltip is the condition text for that level, and a click opens the alarm
                // module for exactly those ids.
                if (summ.getSeverityCount() == 1) {
                    final int severity = summ.getSingleSeverity();
                    SimpleSeverityDisplay singleDisplay = new SimpleSeverityDisplay(
                                severity) {
                        @Override
                        public void addLabel() {
                            InlineLabel simpleDesc = new InlineLabel("("
                                        + summ.getBySeverity(severity).size()
                                        + ")");
                            addChild(simpleDesc);
                        };
                    };
                    singleDisplay.addLabel();
                    singleDisplay.setTitle(summ
                                .getConditionBySeverity(severity));
                    singleDisplay.addClickHandler(new ClickHandler() {

                        @Override
                        public void onClick(ClickEvent event) {
                            switchModule(object, summ.getBySeverity(severity));
                        }
                    });
                    return singleDisplay;
                } else {
                    // Walks levels 0 to 7. A level with alarms contributes its id count and a
                    // click handler; a level without alarms contributes 0 and leaves its handler
                    // slot null. Example: one alarm at level 2 and three at level 4 give counts
                    // [0, 0, 1, 0, 3, 0, 0, 0].
                    List<Integer> levelsAsList = new ArrayList<Integer>();
                    ClickHandler handlers[] = new ClickHandler[8];
                    for (int i = 0; i < handlers.length; i++) {

                        if (summ.getBySeverity(i) != null) {
                            // Copied into a final local so that each handler captures its own
                            // level instead of the loop variable.
                            final int severity = i;
                            levelsAsList.add(summ.getBySeverity(i).size());
                            handlers[i] = new ClickHandler() {

                                @Override
                                public void onClick(ClickEvent event) {
                                    switchModule(object,
                                                summ.getBySeverity(severity));
                                }
                            };

                        } else
                            levelsAsList.add(0);
                    }
                    // The width of 150 matches the 150px width this column sets in `getInlineCss`.
                    GroupSeverityDisplay groupDisplay = new GroupSeverityDisplay(
                                levelsAsList, 150);
                    groupDisplay.addClickHandlers(handlers);
                    groupDisplay.setTitle(summ.getConditions());
                    return groupDisplay;
                }
            }

            @Override
            public String getInlineCss(SyslogMessage object) {
                return "width: 150px; padding-top: 1px; padding-bottom: 1px";
            }

        });

        // Exporter, severity, facility and message differ from date and alarms only in the second
        // flag, and those four are exactly the columns the filter handler below accepts.
        renderer.setHeaderAttributes(MessageTableColumn.DATE.identificator(),
                    MessageTableColumn.DATE.title(), false, false, false);
        renderer.setHeaderAttributes(
                    MessageTableColumn.EXPORTER.identificator(),
                    MessageTableColumn.EXPORTER.title(), false, true, false);
        renderer.setHeaderAttributes(
                    MessageTableColumn.SEVERITY.identificator(),
                    MessageTableColumn.SEVERITY.title(), false, true, false);
        renderer.setHeaderAttributes(
                    MessageTableColumn.FACILITY.identificator(),
                    MessageTableColumn.FACILITY.title(), false, true, false);
        renderer.setHeaderAttributes(
                    MessageTableColumn.MESSAGE.identificator(),
                    MessageTableColumn.MESSAGE.title(), false, true, false);
        renderer.setHeaderAttributes(MessageTableColumn.ALARMS.identificator(),
                    MessageTableColumn.ALARMS.title(), false, false, false);

        TableModel model = new TableModel(renderer);
        // The table calls `loadData` for every page it needs; each call builds a fresh command
        // from the current filter fields and the global timeframe, so a filter change takes effect
        // on the next load.
        messageProvider = new DataProvider<SyslogMessage>(PAGE_SIZE) {

            @Override
            protected void loadData(final Request request) {
                GetSyslogMessagesCommand cmd = new GetSyslogMessagesCommand(
                            Framework.getSession("eventlog"));
                cmd.setTimeframe(Framework.getState().getTimeframe());
                cmd.setExporters(filterExporters);
                cmd.setFacilities(filterFacilities);
                cmd.setSeverities(filterSeverities);
                cmd.setText(filterMessage);
                cmd.setShowNames(showNames);
                // Start index and page size come from the table's request, so paging is done on
                // the server.
                cmd.setStartIndex(request.getRange().getStartIndex());
                cmd.setPageSize(request.getRange().getPageSize());

                // Covers the table with a glass panel until `onComplete` removes it, after success
                // or failure.
                GlassPanelManager.get(messages).block();
                Framework.execute(cmd,
                            new ServiceResponse<GetSyslogMessagesResponse>() {

                                @Override
                                public void onResponse(
                                            GetSyslogMessagesResponse result) {
                                    List<SyslogMessage> data = result
                                                .getMessages();
                                    // A null message list is treated as an empty page, so
                                    // rendering continues.
                                    if (data == null)
                                        data = new ArrayList<SyslogMessage>();

                                    // A failed request still renders whatever rows came back,
                                    // after the critical message has been raised.
                                    if (!result.isSuccess()) {
                                        Framework.fireEvent(new MessageEvent(
                                                    MessageType.CRITICAL,
                                                    result.getErrorMessage()));
                                    }

                                    // The total row count is unknown. An empty page reports 0, and
                                    // any non-empty page reports Integer.MAX_VALUE, so a page of
                                    // 30 rows still lets the paginator move forward.
                                    Integer dataCount = data.isEmpty() ? 0
                                                : Integer.MAX_VALUE;
                                    putResponse(new Response(
                                                request.getRange(), dataCount,
                                                data));
                                    messages.render();
                                    // The chart is redrawn after every page load, which keeps it
                                    // in step with layout changes made while the data was loading.
                                    chart.draw();
                                }

                                public void onComplete() {
                                    GlassPanelManager.get(messages).unblock();
                                };
                            });
                // Statistics reload together with each page request while the panel is open; while
                // it is closed the flag is set and `openStatistics` loads them on reopening.
                if (showStatistics) {
                    loadStatistics();
                } else {
                    refreshStatistics = true;
                }
            }
        };
        model.setDataProvider(messageProvider);
        messages = new Table(model);
        messages.setWidth("100%");
        messages.setTheme(MultilogTableBundle.instance);
        messages.setScrollerFooterWidget(new SimplePaginator(messages),
                    PAGINATOR_HEIGHT);

        // Converts a header cell's comma-separated filter text into the matching filter field; it
        // only updates the fields, which the next `loadData` sends to the server.
        messages.addFilterChangeEventHandler(new FilterChangeEvent.Handler() {

            @Override
            public void onFilterEvent(FilterChangeEvent event) {
                // The column is found by the cell's column id, which is the lowercase column
                // title.
                MessageTableColumn column = MessageTableColumn
                            .getForIdentifier(event.getSortCell().getColumnId());
                String filterValue = event.getSortCell().getFilterValue();
                // Splits on commas; each branch trims the pieces and skips blank ones. For
                // facilities, the text "3, 5,x" yields [3, 5], and the unparsable "x" is dropped.
                String[] elements = filterValue.split(",");
                switch (column) {
                case EXPORTER: {
                    // Exporter entries are kept as trimmed strings, so "a, ,b" becomes [a, b].
                    filterExporters.clear();
                    for (String element : elements) {
                        if (element.trim().length() > 0)
                            filterExporters.add(element.trim());
                    }
                    break;
                }
                case FACILITY: {
                    filterFacilities.clear();
                    for (String element : elements) {
                        try {
                            if (element.trim().length() > 0)
                                filterFacilities.add(Integer.parseInt(element
                                            .trim()));
                        } catch (NumberFormatException e) {
                        }
                    }
                    break;

                }
                // The message filter uses the whole text, untrimmed and unsplit, so commas inside
                // the text are kept; blank text clears the filter.
                case MESSAGE: {
                    filterMessage = null;
                    if (filterValue.trim().length() > 0) {
                        filterMessage = filterValue;
                    }
                    break;

                }
                // The legend's selection set is cleared as well, so it no longer shows levels that
                // the typed filter replaced.
                case SEVERITY: {
                    filterSeverities.clear();
                    severities.getSelectedSeverities().clear();
                    // A number that cannot be parsed is skipped on its own and the remaining
                    // severities are kept.
                    for (String element : elements) {
                        try {
                            if (element.trim().length() > 0)
                                filterSeverities.add(Integer.parseInt(element
                                            .trim()));
                        } catch (NumberFormatException e) {
                        }
                    }
                    break;

                }
                // Date and alarms have no filter handling, so a filter event from those columns
                // throws.
                default:
                    throw new IllegalStateException();
                }

            }
        });

        // After each page arrives, the header filter texts are rewritten from the filter fields
        // and the toolbar buttons are enabled.
        messages.addDataReceivedEventHandler(new DataReceivedEvent.Handler() {

            @Override
            public void onData(DataReceivedEvent event) {
                adjustTableFilterValues();
                refresh.setEnabled(true);
                clear.setEnabled(true);
                names.setEnabled(true);
            }
        });

        chart = new XYChart();
        chart.setCursor(Style.Cursor.POINTER);
        chart.setZoomType(XYChart.ZoomType.X_AXIS);
        // properties shared by axis
        RenderProperties axisProperties = new RenderProperties();
        // Colors are given as hex digits without a leading '#', and the same properties object is
        // shared by both axes.
        axisProperties.setFillColor("484C48");
        axisProperties.setStrokeColor("484C48");
        axisProperties.setFontFamily("Verdana, Tahoma");
        axisProperties.setFontSize(11);
        // x-axis
        xAxis = new ChartAxis("");
        // The x axis uses date formatting and date ticks, so chart x values are millisecond
        // timestamps.
        xAxis.setFormat(new DateFormat());
        xAxis.setScale(new DateTickScale());
        xAxis.setProperties(axisProperties);
        // y-axis
        yAxis = new ChartAxis(EventLogMessages.instance.mainPanelChartLogs());
        yAxis.setNumberOfTicks(5);
        yAxis.setFormat(new DecimalFormat());
        yAxis.setScale(new DecimalTickScale());
        yAxis.setProperties(axisProperties);
        yAxis.setPadding(0, 0.1);
        // plot
        plot = new ChartPlot(xAxis, yAxis);
        plot.setTitle("");
        chart.addPlot(plot);
        // renderer
        chart.addRenderer(new StackAreaRenderer(true, true));

        // Cancels the chart's own zoom and turns the selection into a global time selection
        // instead. The x values are timestamps in milliseconds; a selection of 50 ms or less, such
        // as 1000 to 1040, is ignored. Otherwise the new timeframe is recorded on `zoomStack`
        // before the event fires.
        chart.addZoomInEventHandler(new ZoomInEvent.Handler() {

            @Override
            public void onZoomIn(ZoomInEvent event) {
                event.cancel();
                long t1 = (long) event.getX1();
                long t2 = (long) event.getX2();
                if (t2 - t1 > 50) {
                    Timeframe tf = TimeframeFactory.from(new Date(t1),
                                new Date(t2));
                    zoomStack.addLast(tf);
                    Framework.fireEvent(new TimeSelectionEvent(tf));
                }
            }
        });
        chart.addZoomOutEventHandler(new ZoomOutEvent.Handler() {

            @Override
            public void onZoomOut(ZoomOutEvent event) {
                // Drops the newest zoom record and returns the global state to its previous
                // timeframe.
                zoomStack.removeLast();
                Framework.getState().goToPreviousTimeframe();
            }
        });

        // Must run after `messages` and `chart` exist, because the template takes them as provided
        // fields.
        initWidget(uiBinder.createAndBindUi(this));
        refresh.setImageResource(bundleInstance.refresh());
        refresh.addClickHandler(new ClickHandler() {

            @Override
            public void onClick(ClickEvent event) {
                refresh();
            }
        });
        clear.addClickHandler(new ClickHandler() {

            @Override
            public void onClick(ClickEvent event) {
                // Restores the normal clear button look, then drops every filter and reloads.
                clearEventFields();
                clear();
            }
        });
        names.addClickHandler(new ClickHandler() {

            @Override
            public void onClick(ClickEvent event) {
                // When switched on, collects the addresses on the current page and in the exporter
                // legend, asks the server for their names, then rebuilds the legend and sets the
                // hostname on each shown message. When switched off, the cached names are dropped,
                // so the legend and cells fall back to addresses.
                showNames = names.isSelected();
                if (showNames) {
                    exporterNames.clear();
                    // A set, so an address that appears both on the page and in the legend is
                    // resolved once.
                    HashSet<IPAddress> toResolve = new HashSet<IPAddress>();
                    if (messageProvider.getLastResponse() != null
                                && messageProvider.getLastResponse().getData() != null) {
                        for (SyslogMessage msg : messageProvider
                                    .getLastResponse().getData()) {
                            toResolve.add(msg.getExporterAddress());
                        }
                    }
                    if (!exporterData.isEmpty()) {
                        for (IPAddress exporter : exporterData.keySet()) {
                            toResolve.add(exporter);
                        }
                    }
                    GetExporterNamesCommand cmd = new GetExporterNamesCommand(
                                Framework.getSession("eventlog"), toResolve);
                    Framework.execute(cmd,
                                new ServiceResponse<GetExporterNamesResponse>() {

                                    @Override
                                    public void onResponse(
                                                GetExporterNamesResponse result) {
                                        exporterNames = result.getNames();
                                        showExporterData();
                                        // Hostnames are written onto the message objects of the
                                        // page last returned by the provider, which the exporter
                                        // cell renderer then reads.
                                        for (SyslogMessage msg : messageProvider
                                                    .getLastResponse()
                                                    .getData()) {
                                            msg.setHostname(exporterNames
                                                        .get(msg.getExporterAddress()));
                                        }
                                        messages.render();
                                    }
                                });
                } else {
                    exporterNames.clear();
                    showExporterData();
                    messages.render();
                }
            }
        });
        // The panel starts open (`showStatistics` is true), so the toggle first offers to hide it.
        toggle.setImageResource(MultilogResources.instance.up());
        toggle.setTitle(EventLogMessages.instance
                    .mainPanelHideStatisticks());
        toggle.addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                if (showStatistics) {
                    closeStatistics();
                } else {
                    openStatistics();
                }
            }
        });
        // Severity legend clicks replace the severity filter with the legend's selection, or leave
        // it empty (all severities) when the legend says not to filter. The header texts are then
        // synced and the table reloads from the first page.
        severities.addSeveritySelectionObserver(new SeverityLegend.SeveritySelectionObserver() {
            @Override
            public void onSeveritySelection() {
                clearEventFields();
                filterSeverities.clear();
                if (severities.shouldFilter())
                    for (Integer severity : severities
                                .getSelectedSeverities()) {
                        filterSeverities.add(severity);
                    }
                adjustTableFilterValues();
                refresh();
            }
        });

        exporters.setItemsToShow(7);
        // Clicking the legend's total entry clears the exporter filter; any other entry filters by
        // its auxiliary name, which `showExporterData` sets to the address string.
        exporters.addLegendElementSelectionHandler(new LegendElementSelectionHandler() {
            @Override
            public void onSelect(LegendElement element) {
                clearEventFields();
                filterExporters.clear();
                if (!element.getName().equalsIgnoreCase(
                            EventLogMessages.instance.mainPanelLegendTotal())) {
                    String filterText = element.getAuxilaryName();
                    filterExporters.add(filterText);
                }

                adjustTableFilterValues();
                refresh();
            }
        });
    }

    /**
     * Applies the configured default severity once by adding every level from 0 up to that value
     * to the severity filter; a default of 3 adds [0, 1, 2, 3]. A null default or one of 7 or more
     * adds nothing, which leaves all severities shown. The flag is cleared in the response
     * handler.
     */
    public void readDefaultSeverity(final boolean loadData) {
        if (!shouldReadDefaultSeverity)
            return;

        MultilogConfigurationCommand cmd = new MultilogConfigurationCommand(
                    Framework.getSession("eventlog"));
        Framework.execute(cmd, new ServiceResponse<MultilogConfigurationResponse>() {

            @Override
            public void onResponse(MultilogConfigurationResponse result) {
                Integer defaultSeverity = result.getConfiguration()
                            .getDefaultSeverity();
                if (defaultSeverity != null && defaultSeverity < 7) {
                    for (int i = 0; i <= defaultSeverity; i++) {
                        filterSeverities.add(i);
                    }
                }
                if (loadData) {
                    refresh();
                }
                shouldReadDefaultSeverity = false;
            }
        });

    }

    public boolean isMarkedForRefresh() {
        return markRefresh;
    }

    public void markForRefresh() {
        markRefresh = true;
    }

    /**
     * Clears the refresh mark and keeps or drops the zoom history depending on whether the current
     * timeframe came from a chart zoom. Going to the first page then makes the table call
     * `loadData`.
     */
    public void refresh() {
        markRefresh = false;
        checkForZoomReset(Framework.getState().getTimeframe());
        messages.firstPage();
    }

    /**
     * Resets all filter fields, the legend's severity selection and the header filter texts, then
     * reloads from the first page.
     */
    public void clear() {
        filterExporters.clear();
        filterSeverities.clear();
        filterFacilities.clear();
        filterMessage = null;
        severities.getSelectedSeverities().clear();
        messages.getTableModel().clearFilterValues(false);
        refresh();
    }

    /**
     * Puts the clear button back to its normal icon and tooltip; called whenever the user changes
     * filters, which ends the filter set by `filterByEvent`.
     */
    private void clearEventFields() {

        modifyClearButton(false);
    }

    /**
     * Returns early while the container has no size, for example while the statistics panel is
     * collapsed to zero height. The chart gets the container width minus 560 px, so a 1200 px wide
     * container gives a 640 px chart, and its full height.
     */
    @Override
    public void onResize() {
        if (statsContainer.getOffsetWidth() == 0
                    || statsContainer.getOffsetHeight() == 0) {
            return;
        }

        int newChartWidth = statsContainer.getOffsetWidth() - 560;
        int newChartHeight = statsContainer.getOffsetHeight();
        if (chartWidth != newChartWidth || chartHeight != newChartHeight) {
            scaleChart(newChartWidth, newChartHeight);
        }
    }

    /**
     * A negative size, which happens when the container is narrower than 560 px, is ignored and
     * the chart keeps its previous size.
     */
    private void scaleChart(int width, int height) {
        if (width < 0 || height < 0)
            return;
        chartWidth = width;
        chartHeight = height;
        chart.setWidth(chartWidth + "px");
        chart.setHeight(chartHeight + "px");
        chart.draw();
    }

    /**
     * Sends the same filters as the message request and blocks the statistics panel until the
     * response completes. The response refreshes the exporter and severity legends and rebuilds
     * the chart with one stacked series per severity. The chart is clipped to the global timeframe
     * and titled with the sample resolution label.
     */
    final void loadStatistics() {
        GetSyslogStatisticsCommand cmd = new GetSyslogStatisticsCommand(
                    Framework.getSession("eventlog"));
        cmd.setTimeframe(Framework.getState().getTimeframe());
        cmd.setExporters(filterExporters);
        cmd.setFacilities(filterFacilities);
        cmd.setSeverities(filterSeverities);
        cmd.setText(filterMessage);
        cmd.setShowNames(showNames);

        GlassPanelManager.get(statsContainer).block();
        Framework.execute(cmd,
                    new ServiceResponse<GetSyslogStatisticsResponse>() {

                        @Override
                        public void onResponse(
                                    GetSyslogStatisticsResponse result) {
                            // The map is cleared first, so a response without exporters leaves an
                            // empty legend instead of stale entries; a non-empty server map
                            // replaces the field outright.
                            exporterData.clear();
                            if (result.getExporters() != null
                                        && !result.getExporters().isEmpty()) {
                                exporterData = result.getExporters();
                            }
                            // Names from the response replace any resolved by the names toggle, so
                            // the legend shows what this response carries.
                            exporterNames.clear();
                            if (result.getExporterNames() != null
                                        && !result.getExporterNames().isEmpty()) {
                                exporterNames = result.getExporterNames();
                            }
                            showExporterData();

                            severityData.clear();
                            if (result.getSeverities() != null
                                        && !result.getSeverities().isEmpty()) {
                                severityData = result.getSeverities();
                            }
                            showSeverityData();

                            // Records the chart's actual size so that the next `onResize` compares
                            // against what is on screen.
                            chartWidth = chart.getOffsetWidth();
                            chartHeight = chart.getOffsetHeight();
                            // Only the data is cleared, so the plot, axes and renderer set up in
                            // the constructor are kept.
                            chart.clearDataOnly();
                            XYDataset chartDataset = new XYDataset("severities");

                            // one series per severity
                            for (Integer severity : result.getSeries()
                                        .keySet()) {
                                XYSeries severitySeries = result.getSeries()
                                            .get(severity);
                                chartDataset.addSeriesWithProperties(
                                            severitySeries,
                                            getSeriesProperties(severity));
                            }

                            chart.addDataset(chartDataset);
                            double clipStart = Framework.getState()
                                        .getTimeframe().getStart().getTime();
                            double clipEnd = Framework.getState()
                                        .getTimeframe().getEnd().getTime();
                            // Clipping to the selected timeframe makes the x axis span the whole
                            // selection, even where the series have no samples.
                            xAxis.setClipRange(clipStart, clipEnd);

                            String denseLabel = DenseVolumeSamplePresenter
                                        .getLocalizedLabel(result
                                                    .getDenseVolumeSample());
                            String title = EventLogMessages.instance
                                        .mainPanelTableBar(denseLabel);
                            plot.setTitle(title);
                            chart.draw();
                        }

                        @Override
                        public void onComplete() {
                            GlassPanelManager.get(statsContainer).unblock();
                        }
                    });
    }

    /**
     * Writes the filter fields back into the header cells. `List.toString` gives "[0, 1, 2]", and
     * trimming the brackets leaves "0, 1, 2", which the filter handler's comma split and trim
     * parse back into the same list. An empty or null field writes an empty filter.
     */
    private void adjustTableFilterValues() {
        // exporters
        if (filterExporters != null && !filterExporters.isEmpty()) {
            String filterValue = filterExporters.toString();
            filterValue = filterValue.substring(1, filterValue.length() - 1);
            messages.getHeadCell(MessageTableColumn.EXPORTER.index())
                        .setFilterValue(filterValue);
        } else {
            messages.getHeadCell(MessageTableColumn.EXPORTER.index())
                        .setFilterValue("");
        }

        // severities
        if (filterSeverities != null && !filterSeverities.isEmpty()) {
            String filterValue = filterSeverities.toString();
            filterValue = filterValue.substring(1, filterValue.length() - 1);
            messages.getHeadCell(MessageTableColumn.SEVERITY.index())
                        .setFilterValue(filterValue);
        } else {
            // An empty severity filter also clears the legend's selection, so the legend and the
            // header stay consistent.
            severities.getSelectedSeverities().clear();
            messages.getHeadCell(MessageTableColumn.SEVERITY.index())
                        .setFilterValue("");
        }

        // facilities
        if (filterFacilities != null && !filterFacilities.isEmpty()) {
            String filterValue = filterFacilities.toString();
            filterValue = filterValue.substring(1, filterValue.length() - 1);
            messages.getHeadCell(MessageTableColumn.FACILITY.index())
                        .setFilterValue(filterValue);
        } else {
            messages.getHeadCell(MessageTableColumn.FACILITY.index())
                        .setFilterValue("");
        }

        // message
        if (filterMessage != null) {
            messages.getHeadCell(MessageTableColumn.MESSAGE.index())
                        .setFilterValue(filterMessage);
        } else {
            messages.getHeadCell(MessageTableColumn.MESSAGE.index())
                        .setFilterValue("");
        }

    }

    /**
     * Passes the selected levels and the per-level counts to the legend, or an empty map when the
     * last statistics response had no counts.
     */
    private void showSeverityData() {
        HashSet<Integer> selected = new HashSet<Integer>(filterSeverities);
        if (!severityData.isEmpty()) {
            severities.setData(selected, severityData);
        } else {
            severities.setData(selected, new HashMap<Integer, Long>());
        }
    }

    /**
     * Builds one legend entry per exporter. The visible name is the resolved host name or the
     * address, the auxiliary name is always the address string used for filtering, the value is
     * the message count, and the color is chosen per address string.
     */
    private void showExporterData() {
        ArrayList<LegendElement> legend = new ArrayList<LegendElement>();
        for (IPAddress exporter : exporterData.keySet()) {
            String exporterName = exporterNames.get(exporter);
            LegendElement element = new LegendElement();
            element.setName(exporterName == null ? exporter.toString()
                        : exporterName);
            element.setAuxilaryName(exporter.toString());
            element.setValue(exporterData.get(exporter).doubleValue());
            element.setColor(Colors.getInstance().getColorForExporter(exporter.toString()));
            legend.add(element);
        }
        exporters.setLegendData(legend);
    }

    /**
     * Collapses the statistics area to zero height under the 50 px top strip and moves the table
     * up to start there, animating over 300 ms. The state flag and toggle are updated only when
     * the animation ends.
     */
    private void closeStatistics() {
        layout.setWidgetTopHeight(statsContainer, 50, Style.Unit.PX, 0, Style.Unit.PX);
        layout.setWidgetTopBottom(messageContainer, 50, Style.Unit.PX, 0, Style.Unit.PX);
        layout.animate(300, new Layout.AnimationCallback() {

            @Override
            public void onLayout(Layout.Layer layer, double progress) {
            }

            @Override
            public void onAnimationComplete() {
                showStatistics = false;
                toggle.setImageResource(MultilogResources.instance.down());
                toggle.setTitle(EventLogMessages.instance
                            .mainPanelShowStatisticks());
                messages.render();
            }
        });
    }

    /**
     * Restores the 230 px statistics area, with the table starting at 280 px (50 + 230). After the
     * animation, a statistics load deferred while the panel was closed is run once.
     */
    private void openStatistics() {

        layout.setWidgetTopHeight(statsContainer, 50, Style.Unit.PX, 230, Style.Unit.PX);
        layout.setWidgetTopBottom(messageContainer, 280, Style.Unit.PX, 0, Style.Unit.PX);
        layout.animate(300, new Layout.AnimationCallback() {

            @Override
            public void onLayout(Layout.Layer layer, double progress) {
            }

            @Override
            public void onAnimationComplete() {
                showStatistics = true;
                toggle.setImageResource(MultilogResources.instance.up());
                toggle.setTitle(EventLogMessages.instance
                            .mainPanelHideStatisticks());
                messages.render();
                if (refreshStatistics) {
                    refreshStatistics = false;
                    loadStatistics();
                }
            }
        });

    }

    /**
     * Stroke and fill use the same severity color, with zero stroke width and full opacity, so
     * stacked areas meet without outlines.
     */
    private RenderProperties getSeriesProperties(Integer severity) {
        RenderProperties properties = new RenderProperties();
        String color = SeverityLevel.getColorForLevelExceptionSafe(severity);
        properties.setStrokeColor(color);
        properties.setStrokeWidth(0);
        properties.setFillColor(color);
        properties.setOpacity(1);
        return properties;
    }

    /**
     * Keeps the chart's zoom depth when the current timeframe is one reached by zooming. Any other
     * timeframe, for example one picked outside the chart, empties the zoom history and resets the
     * chart's zoom depth.
     */
    private void checkForZoomReset(Timeframe tf) {
        for (Timeframe stackTf : zoomStack) {
            if (stackTf.equals(tf))
                return;
        }
        zoomStack.clear();
        chart.resetZoomDepth();
    }

    /**
     * Table columns with their position and localized title; the column id is the lowercase title,
     * so ids follow the active locale, and `getForIdentifier` returns null for an id that matches
     * no column.
     */
    private static enum MessageTableColumn {
        DATE(0, EventLogMessages.instance.mainPanelTableDate()), EXPORTER(1,
                    EventLogMessages.instance.mainPanelTableExporter()), SEVERITY(
                    2, EventLogMessages.instance.mainPanelTableSeverity()), FACILITY(
                    3, EventLogMessages.instance.mainPanelTableFacility()), MESSAGE(
                    4, EventLogMessages.instance.mainPanelTableMessage()), ALARMS(
                    5, EventLogMessages.instance.mainPanelTableAlarms());

        private int idx;
        private String title;

        private MessageTableColumn(int idx, String title) {
            this.idx = idx;
            this.title = title;
        }

        public int index() {
            return idx;
        }

        public String title() {
            return title;
        }

        public String identificator() {
            return title.toLowerCase();
        }

        public static MessageTableColumn getForIdentifier(String identifier) {
            for (MessageTableColumn col : MessageTableColumn.values())
                if (identifier.equals(col.identificator()))
                    return col;
            return null;
        }
    }

    /**
     * UiBinder contract that builds the template's root widget for this view.
     */
    interface Binder extends UiBinder<Widget, SyslogView> {
    }

    /**
     * Sets filters from an alarm event: the exporter filter becomes only the event's exporter, and
     * facility, severity and message values are pulled from the condition text. The default
     * severity is blocked from overwriting them, and the clear button shows a warning. A time
     * selection for the event's period is then fired.
     */
    public void filterByEvent(Date startDate, Date endDate,
                String eventExporter, String eventCondition) {
        FilterValueExtractor filterValueExtractor = new FilterValueExtractor();
        this.filterExporters.clear();
        filterExporters.add(eventExporter);

        this.filterFacilities.clear();
        List<Integer> filterForFacilities = filterValueExtractor
                    .getIntegerValuesForFilter(eventCondition, "FACILITY");
        if (filterForFacilities != null)
            this.filterFacilities.addAll(filterForFacilities);

        this.filterSeverities.clear();
        List<Integer> filterForSeverities = filterValueExtractor
                    .getIntegerValuesForFilter(eventCondition, "SEVERITY");
        if (filterForSeverities != null)
            this.filterSeverities.addAll(filterForSeverities);

        this.filterMessage = filterValueExtractor.getValueForFilter(
                    eventCondition, "MESSAGE");

        // default severity must not be read later
        shouldReadDefaultSeverity = false;

        modifyClearButton(true);
        Timeframe timeframe = TimeframeFactory.from(startDate, endDate);
        Framework.fireEvent(new TimeSelectionEvent(timeframe));

    }

    /**
     * A warning icon and tooltip show that event-driven filters are active; passing false removes
     * the icons and restores the normal tooltip.
     */
    private void modifyClearButton(boolean hasFilter) {
        if (hasFilter) {
            clear.setImageResource(bundleInstance.warning(),
                        bundleInstance.warningDisabled());
            clear.setTitle(EventLogMessages.instance
                        .mainPanelButtonClearWarningTooltip());
        } else {
            clear.setImageResource(null, null);
            clear.setTitle(EventLogMessages.instance
                        .mainPanelButtonClearTooltip());
        }
    }

    /**
     * Joins the alarm ids into a comma-separated list, so ids 12 and 15 become "12,15" once the
     * trailing comma is cut off. It then asks the framework to switch from the eventlog module to
     * the alarm module with those ids and the syslog category.
     */
    private void switchModule(final SyslogMessage message,
                final List<Long> ids) {
        SwitchModuleEvent switchEvent = new SwitchModuleEvent("eventlog",
                    "alarm");
        StringBuffer csl = new StringBuffer();
        for (Long id : ids) {
            csl.append(id);
            csl.append(",");
        }
        // delete last
        csl.setLength(csl.length() - 1);
        switchEvent.putSwitchParameter("eventIDs", csl.toString());
        switchEvent.putSwitchParameter("eventCategory",
                    EventlogAlarmType.SYSLOG.name());
        Framework.fireEvent(switchEvent);
    }
}
