/*
 * Declares the typed lookup of localized UI strings for the event log client, covering the mode
 * selector, the main panel's buttons, table headers, charts and legends. GWT's Messages mechanism
 * generates an implementation at compile time that reads the matching locale's properties files.
 * Callers reach every string through the shared instance field rather than creating their own.
 * Methods that take arguments insert them into the localized text.
 */
package rs.zendenix.icmynet.multilog.client.locale;

import com.google.gwt.core.client.GWT;
import com.google.gwt.i18n.client.Messages;

public interface EventLogMessages extends Messages {
	/**
	 * GWT.create resolves through deferred binding to the generated implementation for the current
	 * locale. Interface fields are implicitly public static final, so this one object is shared by
	 * every caller. It can only be created in GWT client code.
	 */
	static final EventLogMessages instance = GWT.create(EventLogMessages.class);
	
	// ModePanel
	@Key("modePanel.Syslog") String modePanelSyslog();
	@Key("modePanel.SNMPTrap") String modePanelSNMPTrap();
	@Key("modePanel.System") String modePanelSystem();
	
	// MainPanel = Syslog
	// buttons
	@Key("mainPanel.button.Refresh") String mainPanelButtonRefresh();
	@Key("mainPanel.button.RefreshData") String mainPanelButtonRefreshData();
	@Key("mainPanel.button.Clear") String mainPanelButtonClear();
	@Key("mainPanel.button.ClearTooltip") String mainPanelButtonClearTooltip();
	@Key("mainPanel.button.ClearWarningTooltip") String mainPanelButtonClearWarningTooltip();
	@Key("mainPanel.button.ShowNames") String mainPanelButtonShowNames();
	@Key("mainPanel.button.ShowNamesSyslogTooltip") String mainPanelButtonShowNamesSyslogTooltip();
	@Key("mainPanel.button.ShowNamesTrapTooltip") String mainPanelButtonShowNamesTrapTooltip();
	@Key("mainPanel.button.ShowHideCharts") String mainPanelButtonShowHideCharts();
	
	// table
	@Key("mainPanel.table.Date") String mainPanelTableDate();
	@Key("mainPanel.table.Exporter") String mainPanelTableExporter();
	@Key("mainPanel.table.Severity") String mainPanelTableSeverity();
	@Key("mainPanel.table.Facility") String mainPanelTableFacility();
	@Key("mainPanel.table.Message") String mainPanelTableMessage();
	@Key("mainPanel.table.Alarms") String mainPanelTableAlarms();
	@Key("mainPanel.table.TrapOID") String mainPanelTableTrapOID();
	@Key("mainPanel.table.TrapDetails") String mainPanelTableTrapDetails();
	@Key("mainPanel.table.Logs") String mainPanelTableLogs();
	@Key("mainPanel.table.Traps") String mainPanelTableTraps();
	@Key("mainPanel.table.Avg") String mainPanelTableAvg();
	@Key("mainPanel.table.Min") String mainPanelTableMin();
	@Key("mainPanel.table.Max") String mainPanelTableMax();
	@Key("mainPanel.table.TrapPerS") String mainPanelTableTrapPerS();
	
	// charts
	@Key("mainPanel.chart.SyslogMessages") String mainPanelChartSyslogMessages();
	@Key("mainPanel.chart.SNMPTraps") String mainPanelChartSNMPTraps();
	@Key("mainPanel.legend.Severity") String mainPanelLegendSeverity();
	@Key("mainPanel.legend.ShowAllSeverities") String mainPanelLegendShowAllSeverities();
	@Key("mainPanel.legend.Total") String mainPanelLegendTotal();
	
	@Key("mainPanel.chart.Logs") String mainPanelChartLogs();
	@Key("mainPanel.chart.LogS") String mainPanelChartLogS();
	@Key("mainPanel.legend.ShowAllExporters") String mainPanelLegendShowAllExporters();
	@Key("mainPanel.legend.Others") String mainPanelLegendOthers();
	
	@Key("mainPanel.table.Distribution") String mainPanelTableDistribution();
	
	/**
	 * These keys must keep their exact spelling to stay paired with their properties entries.
	 */
	@Key("mainPanel.ShowStatisticks") String mainPanelShowStatisticks();
	@Key("mainPanel.HideStatisticks") String mainPanelHideStatisticks();
	
	/**
	 * The argument fills the {0} placeholder in the localized pattern. For example, a pattern "{0}
	 * x" called with "abc" returns "abc x".
	 */
	@Key("mainPanel.table.LogPerS") String mainPanelTableLogPerS(String name);
	@Key("mainPanel.table.Day") String mainPanelTableDay();
	@Key("mainPanel.table.Week") String mainPanelTableWeek();
	/**
	 * The value arrives already formatted as a String, so Messages applies no number formatting or
	 * plural selection. The caller decides how the number looks.
	 */
	@Key("mainPanel.table.Seconds") String mainPanelTableSeconds(String value);
	@Key("mainPanel.table.Second") String mainPanelTableSecond();
	@Key("mainPanel.table.Month") String mainPanelTableMonth();
	@Key("mainPanel.table.Minutes") String mainPanelTableMinutes(String value);
	@Key("mainPanel.table.Minute") String mainPanelTableMinute();
	@Key("mainPanel.table.Milliseconds") String mainPanelTableMilliseconds(String value);
	@Key("mainPanel.table.Millisecond") String mainPanelTableMillisecond();
	@Key("mainPanel.table.Hours") String mainPanelTableHours(String value);
	@Key("mainPanel.table.Hour") String mainPanelTableHour();
	
	/**
	 * The name argument is substituted into the pattern just like the other parameterized messages
	 * above.
	 */
	@Key("mainPanel.table.Bar") String mainPanelTableBar(String name);
}
