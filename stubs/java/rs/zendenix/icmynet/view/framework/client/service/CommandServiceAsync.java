/*
 * Stand-in for the host platform's command service (the host is not part of this module).
 */
package rs.zendenix.icmynet.view.framework.client.service;

import com.google.gwt.user.client.rpc.AsyncCallback;

import rs.zendenix.icmynet.view.framework.client.service.command.Command;
import rs.zendenix.icmynet.view.framework.client.service.command.Response;

/**
 * Asynchronous side of {@link CommandService}.
 */
public interface CommandServiceAsync {

	/**
	 * @see CommandService#execute(Command)
	 */
	void execute(Command<?> command, AsyncCallback<Response> callback);

	/**
	 * @see CommandService#getCredentials()
	 */
	void getCredentials(AsyncCallback<Credentials> callback);
}
