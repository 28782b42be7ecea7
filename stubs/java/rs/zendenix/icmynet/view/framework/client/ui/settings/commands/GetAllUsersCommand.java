/*
 * Stand-in for the host platform's user list command (the host is not part of this module).
 */
package rs.zendenix.icmynet.view.framework.client.ui.settings.commands;

import rs.zendenix.icmynet.view.commons.table.data.Request;
import rs.zendenix.icmynet.view.framework.client.service.aa.SecureSession;
import rs.zendenix.icmynet.view.framework.client.service.command.Command;

/**
 * Asks for the host's users ordered by last name: all of them, or one page when a request with a
 * range is given.
 */
public class GetAllUsersCommand extends Command<GetAllUsersResponse> {

	private static final long serialVersionUID = 1L;

	private Request request;

	/**
	 * For serialization only.
	 */
	public GetAllUsersCommand() {
	}

	/**
	 * @param session the session to send the command in
	 * @param request the page to return, null for all users
	 */
	public GetAllUsersCommand(SecureSession session, Request request) {
		super(session);
		this.request = request;
	}

	/**
	 * @return the page to return, null for all users
	 */
	public Request getRequest() {
		return request;
	}
}
