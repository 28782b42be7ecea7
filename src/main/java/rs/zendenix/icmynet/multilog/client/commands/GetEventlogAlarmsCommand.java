/*
 * Command typed to GetEventlogAlarmsResponse that carries a table data Request to the server along
 * with the session.
 */
package rs.zendenix.icmynet.multilog.client.commands;

import rs.zendenix.icmynet.view.commons.table.data.Request;
import rs.zendenix.icmynet.view.framework.client.service.aa.SecureSession;
import rs.zendenix.icmynet.view.framework.client.service.command.Command;

/**
 * This command requests list of alarms on the server.
 */
public class GetEventlogAlarmsCommand extends Command<GetEventlogAlarmsResponse> {
	private static final long serialVersionUID = 1L;

	private Request request;

	public GetEventlogAlarmsCommand(){
		super();
	}
	
	public GetEventlogAlarmsCommand(SecureSession ss, Request request) {
		super(ss);
		// Unlike the alarm remove command, no action type or log level is set here.
		this.request = request;
	}
	
	/**
	 * @return the request
	 */
	public Request getRequest() {
		return request;
	}
}
