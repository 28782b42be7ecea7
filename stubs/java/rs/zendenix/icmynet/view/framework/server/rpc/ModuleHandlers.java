/*
 * Stand-in for the host platform's handler registration (the host is not part of this module).
 */
package rs.zendenix.icmynet.view.framework.server.rpc;

import java.util.Arrays;
import java.util.List;

import rs.zendenix.icmynet.commons.filteraction.server.FilterRulesHandler;
import rs.zendenix.icmynet.multilog.server.configuration.EventlogAlarmRemoveHandler;
import rs.zendenix.icmynet.multilog.server.configuration.EventlogAlarmSaveHandler;
import rs.zendenix.icmynet.multilog.server.configuration.GetEventlogAlarmsHandler;
import rs.zendenix.icmynet.multilog.server.configuration.MultilogConfigurationHandler;
import rs.zendenix.icmynet.multilog.server.configuration.MultilogConfigurationSetHandler;
import rs.zendenix.icmynet.multilog.server.configuration.NotifyConfigurationChangeHandler;
import rs.zendenix.icmynet.multilog.server.performance.GetMultilogPerformanceHandler;
import rs.zendenix.icmynet.multilog.server.syslog.GetExporterNamesHandler;
import rs.zendenix.icmynet.multilog.server.syslog.GetSyslogMessagesHandler;
import rs.zendenix.icmynet.multilog.server.syslog.GetSyslogStatisticsHandler;
import rs.zendenix.icmynet.multilog.server.trap.GetTrapMessagesHandler;
import rs.zendenix.icmynet.view.framework.server.users.GetAllUsersHandler;

/**
 * The command handlers the host registers for the event log module.
 */
public class ModuleHandlers {

	/**
	 * @return a new instance of each of the event log's handlers
	 */
	public static List<CommandHandler<?, ?>> eventlog() {
		return Arrays.asList(new GetSyslogMessagesHandler(), new GetSyslogStatisticsHandler(), new GetExporterNamesHandler(),
				new GetTrapMessagesHandler(), new GetMultilogPerformanceHandler(), new MultilogConfigurationHandler(),
				new MultilogConfigurationSetHandler(), new NotifyConfigurationChangeHandler(), new GetEventlogAlarmsHandler(),
				new EventlogAlarmSaveHandler(), new EventlogAlarmRemoveHandler());
	}

	/**
	 * @return a new instance of each of the host's handlers that the module's views call
	 */
	public static List<CommandHandler<?, ?>> host() {
		return Arrays.asList(new GetAllUsersHandler(), new FilterRulesHandler());
	}
}
