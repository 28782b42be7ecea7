package rs.zendenix.icmynet.multilog.client.commands;

import rs.zendenix.icmynet.view.framework.client.service.aa.SecureSession;

/**
 * Asks for the syslog volume per severity over time and the totals per exporter and severity.
 */
public class GetSyslogStatisticsCommand extends SyslogFilterCommand<GetSyslogStatisticsResponse> {

	/**
	 * No fields of its own; the whole filter comes from SyslogFilterCommand.
	 */
	private static final long serialVersionUID = 1L;

	public GetSyslogStatisticsCommand() {
		super();
	}

	public GetSyslogStatisticsCommand(SecureSession ss) {
		super(ss);
	}
}
