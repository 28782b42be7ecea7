/*
 * Shows SNMP trap messages in a paged table with columns for time, exporter, trap OID, variable
 * bindings and alarms. For each page, the table's data provider sends a GetTrapMessagesCommand. It
 * builds the command from the filter fields, the requested range, the framework timeframe and the
 * names toggle, then hands the reply to the table and re-renders. Header filter edits, the clear
 * button and filterByEvent all write those same filter fields. After each data arrival, the header
 * filter boxes are rewritten from the fields and the buttons are re-enabled. Alarm cells fire a
 * module switch that carries the ids of the clicked severity's events.
 */
package rs.zendenix.icmynet.multilog.client.view;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import rs.zendenix.icmynet.common.address.IPAddress;
import rs.zendenix.icmynet.model.common.Pair;
import rs.zendenix.icmynet.model.multilog.AlarmSummary;
import rs.zendenix.icmynet.model.multilog.EventlogAlarmType;
import rs.zendenix.icmynet.model.multilog.SnmpTrapMessage;
import rs.zendenix.icmynet.multilog.client.commands.GetExporterNamesCommand;
import rs.zendenix.icmynet.multilog.client.commands.GetExporterNamesResponse;
import rs.zendenix.icmynet.multilog.client.commands.GetTrapMessagesCommand;
import rs.zendenix.icmynet.multilog.client.commands.GetTrapMessagesResponse;
import rs.zendenix.icmynet.multilog.client.locale.EventLogMessages;
import rs.zendenix.icmynet.multilog.client.resources.MultilogTableBundle;
import rs.zendenix.icmynet.view.commons.button.ImageButton;
import rs.zendenix.icmynet.view.commons.button.ToggleImageButton;
import rs.zendenix.icmynet.view.commons.button.resource.ButtonClientBundle;
import rs.zendenix.icmynet.view.commons.display.severity.GroupSeverityDisplay;
import rs.zendenix.icmynet.view.commons.display.severity.SimpleSeverityDisplay;
import rs.zendenix.icmynet.view.commons.panel.glass.GlassPanelManager;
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
import rs.zendenix.icmynet.view.framework.client.service.ServiceResponse;
import rs.zendenix.icmynet.view.framework.client.state.TimeSelectionEvent;
import rs.zendenix.icmynet.view.framework.client.state.timeframe.TimeframeFactory;

public class TrapView extends Composite {

	/**
	 * Rows the data provider asks for per page; the paginator below gets its own footer height.
	 */
	private static final int PAGE_SIZE = 30;
	private static final int PAGINATOR_HEIGHT = 30;

	private static Binder uiBinder = GWT.create(Binder.class);

	@UiField
	ImageButton refresh;

	@UiField
	ImageButton clear;

	@UiField
	ToggleImageButton names;

	@UiField(provided = true)
	Table table;

	/**
	 * Filter state read by the data provider on every load. The header filter handler, the clear
	 * button and filterByEvent write it. A null string or empty list means no value was given.
	 */
	List<String> filterExporters;

	String filterOids;

	String filterBindings;

	/**
	 * Filled by the names lookup, whose reply replaces the whole map; emptied on every click of
	 * the names toggle.
	 */
	private Map<IPAddress, String> exporterNames;

	/**
	 * Every exporter address rendered so far is added here and nothing removes it, so the names
	 * lookup asks for all of them.
	 */
	private HashSet<IPAddress> exporters;

	/**
	 * Copy of the toggle state taken at the last click; the renderers read names.isSelected()
	 * directly instead.
	 */
	private boolean showNames = false;

	/**
	 * Set by markForRefresh and cleared by refresh; callers read it through isMarkedForRefresh.
	 */
	private boolean markRefresh = false;

	private ButtonClientBundle bundleInstance = GWT
			.create(ButtonClientBundle.class);

	public TrapView() {
		exporterNames = new HashMap<IPAddress, String>();
		exporters = new HashSet<IPAddress>();
		filterExporters = new ArrayList<String>();
		RowRenderer<SnmpTrapMessage> renderer = new RowRenderer<SnmpTrapMessage>();

		// add cell renderers
		renderer.addCellRenderer(new CellRenderer<SnmpTrapMessage>(
				MessageTableColumn.DATE.identificator()) {

			@Override
			public Object getContent(SnmpTrapMessage object) {
				// Month abbreviation, day, year and 24-hour time down to milliseconds.
				DateTimeFormat fmt = DateTimeFormat
						.getFormat("MMM dd yyyy, HH:mm:ss.SSS");
				return fmt.format(object.getTime());
			}

			@Override
			public String getInlineCss(SnmpTrapMessage object) {
				return "min-width: 140px; width: 140px;";
			}
		});

		renderer.addCellRenderer(new CellRenderer<SnmpTrapMessage>(
				MessageTableColumn.EXPORTER.identificator()) {

			@Override
			public Object getContent(SnmpTrapMessage object) {
				// collect these to look for their names
				exporters.add(object.getExporterAddress());
				// The toggle is read when the cell renders, so a change only shows after a
				// re-render; the names click handler calls refresh for that reason.
				if (names.isSelected()) {
					// The name comes from the map filled by the names lookup. An address missing
					// from the map is shown as it is.
					String exporterName = exporterNames.get(object.getExporterAddress());
					return exporterName == null ? object.getExporterAddress().toString() : exporterName;
				} else {
					return object.getExporterAddress().toString();
				}

			}

			@Override
			public String getInlineCss(SnmpTrapMessage object) {
				return "min-width: 140px; width: 140px;";
			}
		});

		renderer.addCellRenderer(new CellRenderer<SnmpTrapMessage>(
				MessageTableColumn.OID.identificator()) {

			@Override
			public Object getContent(SnmpTrapMessage object) {
				// With names on, the cell shows the OID name with its description as a tooltip;
				// otherwise it shows the raw OID.
				if (names.isSelected()) {
					Label oidName = new Label(object.getOidName());
					oidName.setTitle(object.getOidNameDescription());
					return oidName;
				} else {
					return object.getTrapOid();
				}

			}

			@Override
			public String getInlineCss(SnmpTrapMessage object) {
				return "min-width: 140px; width: 140px;";
			}
		});

		renderer.addCellRenderer(new CellRenderer<SnmpTrapMessage>(
				MessageTableColumn.BINDING.identificator()) {

			@Override
			public Object getContent(SnmpTrapMessage object) {
				// One label per binding, each with its description as a tooltip; a null binding
				// list yields an empty panel.
				if (names.isSelected()) {
					FlowPanel fPanel = new FlowPanel();
					List<Pair<String, String>> bindings = object
							.getVarBindingsAndDescription();
					if (bindings != null) {
						for (Pair<String, String> binding : bindings) {
							Label bindingLabel = new Label(
									binding.getFirstValue());
							bindingLabel.setTitle(binding.getSecondValue());
							fPanel.add(bindingLabel);
						}
					}
					return fPanel;
				} else {
					return object.getMessage();
				}

			}

			public boolean isUsingSafeHtml() {
				return true;
			}

		});

		renderer.addCellRenderer(new CellRenderer<SnmpTrapMessage>(
				MessageTableColumn.ALARMS.identificator()) {

			@Override
			public Object getContent(final SnmpTrapMessage object) {
				final AlarmSummary summ = object.getEvents();
				// A message with no alarms gets an empty cell.
				if (summ.size() == 0) {
					return null;
				}
				// With one severity, the cell shows that severity with its event count in
				// parentheses, and a click switches to that severity's events.
				if (summ.getSeverityCount() == 1) {
					final int severity = summ.getSingleSeverity();
					SimpleSeverityDisplay singleDisplay = new SimpleSeverityDisplay(
							severity) {

						@Override
						public void addLabel() {
							InlineLabel simpleDesc = new InlineLabel(
									"("
											+ summ.getBySeverity(severity).size()
											+ ")");
							addChild(simpleDesc);
						}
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
					// Eight severity levels, 0 to 7, are walked so that entry i of the list and of
					// handlers both belong to severity i. Absent levels get count 0 and a null
					// handler. For example, 3 events at severity 2 and 1 at severity 5 give
					// [0,0,3,0,0,1,0,0], with handlers only at 2 and 5.
					List<Integer> levelsAsList = new ArrayList<Integer>();
					ClickHandler[] handlers = new ClickHandler[8];
					for (int i = 0; i < 8; i++) {
						if (summ.getBySeverity(i) != null) {
							// Final copy of the loop index so the anonymous handler can capture
							// it.
							final int severity = i;
							levelsAsList.add(summ.getBySeverity(i).size());
							handlers[i] = new ClickHandler() {
								public void onClick(ClickEvent event) {
									switchModule(object,
											summ.getBySeverity(severity));
								};
							};
						} else {
							levelsAsList.add(0);
						}
					}

					GroupSeverityDisplay groupDisplay = new GroupSeverityDisplay(
							levelsAsList, 150);
					// points severities and their corresponding clicks to
					// registered handlers
					groupDisplay.addClickHandlers(handlers);

					groupDisplay.setTitle(summ.getConditions());
					return groupDisplay;
				}
			}

			@Override
			public String getInlineCss(SnmpTrapMessage object) {
				return "width: 150px; padding-top: 1px; padding-bottom: 1px";
			}
		});

		// column headers
		renderer.setHeaderAttributes(MessageTableColumn.DATE.identificator(),
				MessageTableColumn.DATE.title(), false, false, false);
		renderer.setHeaderAttributes(
				MessageTableColumn.EXPORTER.identificator(),
				MessageTableColumn.EXPORTER.title(), false, true, false);
		renderer.setHeaderAttributes(MessageTableColumn.OID.identificator(),
				MessageTableColumn.OID.title(), false, true, false);
		renderer.setHeaderAttributes(
				MessageTableColumn.BINDING.identificator(),
				MessageTableColumn.BINDING.title(), false, true, false);
		renderer.setHeaderAttributes(MessageTableColumn.ALARMS.identificator(),
				MessageTableColumn.ALARMS.title(), false, false, false);

		TableModel<SnmpTrapMessage> model = new TableModel<SnmpTrapMessage>(
				renderer);
		model.setDataProvider(new DataProvider<SnmpTrapMessage>(PAGE_SIZE) {

			@Override
			protected void loadData(final Request request) {
				// A new command is built on each load from the current filter fields, so a filter
				// change takes effect on the next load.
				GetTrapMessagesCommand cmd = new GetTrapMessagesCommand(
						Framework.getSession("eventlog"));
				cmd.setExporters(filterExporters);
				cmd.setOids(filterOids);
				cmd.setBindings(filterBindings);
				cmd.setStartIndex(request.getRange().getStartIndex());
				cmd.setPageSize(request.getRange().getPageSize());
				cmd.setTimeframe(Framework.getState().getTimeframe());
				cmd.setShowNames(names.isSelected());

				// The table stays blocked until onComplete unblocks it.
				GlassPanelManager.get(table).block();

				Framework.execute(cmd,
						new ServiceResponse<GetTrapMessagesResponse>() {

							@Override
							public void onResponse(
									GetTrapMessagesResponse result) {
								// The reply carries no total. A non-empty page reports an
								// unbounded total and an empty page reports zero.
								putResponse(new Response(request.getRange(),
										result.getMessages().isEmpty() ? 0
												: Integer.MAX_VALUE, result
												.getMessages()));
								table.render();
							}

							@Override
							public void onComplete() {
								GlassPanelManager.get(table).unblock();
							}
						});
			}

		});

		// The table must exist before initWidget, because the UiField is marked provided.
		table = new Table(model);
		table.setWidth("100%");
		table.setTheme(MultilogTableBundle.instance);

		table.setScrollerFooterWidget(new SimplePaginator(table),
				PAGINATOR_HEIGHT);

		table.addFilterChangeEventHandler(new FilterChangeEvent.Handler() {

			public void onFilterEvent(FilterChangeEvent event) {
				// The column is found by the header cell's id, which is its title lowercased with
				// spaces turned to underscores.
				MessageTableColumn col = MessageTableColumn
						.getForIdentifier(event.getSortCell().getColumnId());
				String value = event.getSortCell().getFilterValue();
				String[] elements = value.split(",");

				switch (col) {
				case EXPORTER:
					filterExporters.clear();
					for (String element : elements) {
						if (element.trim().length() > 0) {
							filterExporters.add(element);
						}
					}
					break;
				case OID:
					// OID and binding filters keep the whole typed string; a blank value becomes
					// null.
					filterOids = null;
					if (value.trim().length() > 0) {
						filterOids = value;
					}
					break;
				case BINDING:
					filterBindings = null;
					if (value.trim().length() > 0) {
						filterBindings = value;
					}
					break;
				default:
					// do nothing
					break;
				}
			}

		});

		table.addDataReceivedEventHandler(new DataReceivedEvent.Handler() {

			@Override
			public void onData(DataReceivedEvent event) {
				// Puts the filter fields back into the header boxes, so values set by
				// filterByEvent or cleared by the clear button show up. It also re-enables the
				// buttons that refresh disabled.
				adjustTableFilterValues();
				refresh.setEnabled(true);
				clear.setEnabled(true);
				names.setEnabled(true);
			}

		});

		// Binds refresh, clear and names from the template; the handler setup below needs these
		// fields, so it must come after this call.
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
				// Clears all three filters and restores the normal clear icon and tooltip before
				// reloading.
				filterExporters.clear();
				filterOids = null;
				filterBindings = null;
				clearEventFields();
				refresh();

			}
		});

		names.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				// The map is emptied and the lookup is sent for the collected addresses, but
				// refresh runs without waiting for the reply. Until the map is filled, exporter
				// cells show addresses.
				exporterNames.clear();
				showNames = names.isSelected();
				if (showNames) {
					GetExporterNamesCommand cmd = new GetExporterNamesCommand(
							Framework.getSession("eventlog"),
							exporters);
					Framework.execute(cmd,
							new ServiceResponse<GetExporterNamesResponse>() {

								@Override
								public void onResponse(
										GetExporterNamesResponse result) {
									exporterNames = result.getNames();

								}
							});
				}
				refresh();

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
	 * Disables the three buttons until the next DataReceivedEvent re-enables them, then returns
	 * the table to its first page.
	 */
	public void refresh() {
		markRefresh = false;

		refresh.setEnabled(false);
		clear.setEnabled(false);
		names.setEnabled(false);
		table.firstPage();
	}

	private void clearEventFields() {
		modifyClearButton(false);
	}

	private void adjustTableFilterValues() {
		if (filterExporters != null && !filterExporters.isEmpty()) {
			String filterValue = filterExporters.toString();
			// strip the surrounding brackets of the list's string form
			filterValue = filterValue
					.substring(1, filterValue.length() - 1);
			table.getHeadCell(MessageTableColumn.EXPORTER.index())
					.setFilterValue(filterValue);
		} else {
			table.getHeadCell(MessageTableColumn.EXPORTER.index())
					.setFilterValue("");
		}
		if (filterOids != null) {
			table.getHeadCell(MessageTableColumn.OID.index()).setFilterValue(
					filterOids);
		} else {
			table.getHeadCell(MessageTableColumn.OID.index()).setFilterValue("");
		}
		if (filterBindings != null) {
			table.getHeadCell(MessageTableColumn.BINDING.index()).setFilterValue(
					filterBindings);
		} else {
			table.getHeadCell(MessageTableColumn.BINDING.index()).setFilterValue(
					"");
		}

	}

	/**
	 * idx is the header cell position passed to getHeadCell. The identifier comes from the
	 * localized title, so a title "Trap OID" would give "trap_oid", and identifiers change with
	 * the locale.
	 */
	private enum MessageTableColumn {
		DATE(0, EventLogMessages.instance.mainPanelTableDate()), EXPORTER(1,
				EventLogMessages.instance.mainPanelTableExporter()), OID(2,
				EventLogMessages.instance.mainPanelTableTrapOID()), BINDING(3,
				EventLogMessages.instance.mainPanelTableTrapDetails()), ALARMS(4,
				EventLogMessages.instance.mainPanelTableAlarms());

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
			return title.toLowerCase().replace(" ", "_");
		}

		/**
		 * Linear search that returns the first column whose identifier matches, or null when none
		 * does.
		 */
		public static MessageTableColumn getForIdentifier(String identifier) {
			for (MessageTableColumn col : MessageTableColumn.values()) {
				if (identifier.equals(col.identificator())) {
					return col;
				}
			}
			return null;
		}
	}

	interface Binder extends UiBinder<Widget, TrapView> {
	}

	/**
	 * Reload the messages restricted to the ones with the same exporter, OID
	 * and/or bindings as the selected event and within the time limits of the
	 * event itself (start and stop time).
	 */
	public void filterByEvent(Date startDate, Date endDate, String eventExporter, String eventCondition) {
		// The exporter list is replaced by the single event exporter. The OID and binding filters
		// are taken from the event condition under the TRAP_OID and VAR_BINDINGS keys.
		FilterValueExtractor filterValueExtractor = new FilterValueExtractor();
		
		filterExporters.clear();
		filterExporters.add(eventExporter);
		filterOids = filterValueExtractor.getValueForFilter(eventCondition, "TRAP_OID");
		filterBindings = filterValueExtractor.getValueForFilter(eventCondition, "VAR_BINDINGS");
		// The warning icon on the clear button marks that an event filter is active.
		modifyClearButton(true);
		// fires a time selection change for the event's time limits
		Timeframe timeframe = TimeframeFactory.from(startDate, endDate);
		Framework.fireEvent(new TimeSelectionEvent(timeframe));
	}

	/**
	 * true sets the warning images and the warning tooltip; false removes the images and restores
	 * the plain tooltip.
	 */
	private void modifyClearButton(boolean hasFilter) {
		if (hasFilter) {
			clear.setImageResource(bundleInstance.warning(),
					bundleInstance.warningDisabled());
			clear.setTitle(EventLogMessages.instance.mainPanelButtonClearWarningTooltip());
		} else {
			clear.setImageResource(null, null);
			clear.setTitle(EventLogMessages.instance.mainPanelButtonClearTooltip());
		}

	}

	/**
	 * Joins the ids into a comma-separated list, so [4, 7] becomes "4,7". ids must not be empty:
	 * with none, setLength gets -1 and throws.
	 */
	private void switchModule(SnmpTrapMessage message, List<Long> ids) {
		SwitchModuleEvent switchEvent = new SwitchModuleEvent("eventlog",
				"alarm");
		StringBuffer csl = new StringBuffer();
		for (Long id : ids) {
			csl.append(id);
			csl.append(",");
		}
		// this is to kill the last comma
		csl.setLength(csl.length() - 1);

		// The receiving module gets the id list and the SNMP trap category by name.
		switchEvent.putSwitchParameter("eventIDs", csl.toString());
		switchEvent.putSwitchParameter("eventCategory",
				EventlogAlarmType.SNMP_TRAP.name());
		Framework.fireEvent(switchEvent);

	}
}
