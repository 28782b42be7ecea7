/*
 * Stand-in for the host platform's command servlet (the host is not part of this module).
 */
package rs.zendenix.icmynet.view.framework.server.rpc;

import java.util.ArrayList;
import java.util.List;

import com.google.gwt.user.server.rpc.RemoteServiceServlet;

import rs.zendenix.icmynet.view.framework.client.service.CommandService;
import rs.zendenix.icmynet.view.framework.client.service.Credentials;
import rs.zendenix.icmynet.view.framework.client.service.command.Command;
import rs.zendenix.icmynet.view.framework.client.service.command.Response;
import rs.zendenix.icmynet.view.framework.client.service.exceptions.InsufficientPriviledgesException;
import rs.zendenix.icmynet.view.framework.server.HostStartup;

/**
 * Runs the browser's commands through the event log's and the host's handlers, and gives the
 * browser the user signed in at start.
 */
public class CommandServiceImpl extends RemoteServiceServlet implements CommandService {

	private static final long serialVersionUID = 1L;

	private final CommandDispatch dispatch;

	/**
	 * Registers the event log's and the host's handlers.
	 */
	public CommandServiceImpl() {
		List<CommandHandler<?, ?>> handlers = new ArrayList<CommandHandler<?, ?>>(ModuleHandlers.eventlog());
		handlers.addAll(ModuleHandlers.host());
		dispatch = new CommandDispatch(handlers);
	}

	@Override
	public Response execute(Command<?> command) throws InsufficientPriviledgesException {
		return dispatch.execute(command);
	}

	@Override
	public Credentials getCredentials() {
		return (Credentials) getServletContext().getAttribute(HostStartup.CREDENTIALS);
	}
}
