/*
 * Stand-in for the host platform's command handler interface (the host is not part of this module).
 */
package rs.zendenix.icmynet.view.framework.server.rpc;

import rs.zendenix.icmynet.view.framework.client.service.command.Command;
import rs.zendenix.icmynet.view.framework.client.service.command.Response;

/**
 * Server side of one command: the dispatch finds it by its command class.
 */
public interface CommandHandler<C extends Command<R>, R extends Response> {

	/**
	 * @return the class of the commands this handler takes
	 */
	Class<C> getCommandClass();

	/**
	 * @return the answer to the command
	 */
	R handle(C command);
}
