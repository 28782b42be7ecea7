/*
 * Stand-in for the host platform's command service (the host is not part of this module).
 */
package rs.zendenix.icmynet.view.framework.client.service;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

import rs.zendenix.icmynet.view.framework.client.service.command.Command;
import rs.zendenix.icmynet.view.framework.client.service.command.Response;
import rs.zendenix.icmynet.view.framework.client.service.exceptions.InsufficientPriviledgesException;

/**
 * GWT-RPC service that runs commands on the server.
 */
@RemoteServiceRelativePath("command")
public interface CommandService extends RemoteService {

	/**
	 * @return the response of the command's handler
	 * @throws InsufficientPriviledgesException when the session's user lacks the handler's permission
	 */
	Response execute(Command<?> command) throws InsufficientPriviledgesException;

	/**
	 * @return the signed-in user
	 */
	Credentials getCredentials();
}
