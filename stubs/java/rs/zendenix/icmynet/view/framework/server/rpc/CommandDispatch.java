/*
 * Stand-in for the host platform's command dispatch (the host is not part of this module).
 */
package rs.zendenix.icmynet.view.framework.server.rpc;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rs.zendenix.icmynet.view.framework.client.service.aa.SecureMethod;
import rs.zendenix.icmynet.view.framework.client.service.command.Command;
import rs.zendenix.icmynet.view.framework.client.service.command.Response;
import rs.zendenix.icmynet.view.framework.client.service.exceptions.InsufficientPriviledgesException;

/**
 * Finds the handler of a command by the command's class and runs it, when the session's user has
 * the permission that the handler's {@link SecureMethod} asks for; each handler takes one command at
 * a time.
 */
public class CommandDispatch {

	private final Map<Class<?>, CommandHandler<?, ?>> handlers = new HashMap<Class<?>, CommandHandler<?, ?>>();

	public CommandDispatch(List<CommandHandler<?, ?>> handlers) {
		for (CommandHandler<?, ?> handler : handlers) {
			this.handlers.put(handler.getCommandClass(), handler);
		}
	}

	/**
	 * @return the handler's response
	 * @throws InsufficientPriviledgesException when the user's permission is below the handler's
	 * @throws IllegalArgumentException when no handler takes the command
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public Response execute(Command<?> command) throws InsufficientPriviledgesException {
		CommandHandler handler = handlers.get(command.getClass());
		if (handler == null) {
			throw new IllegalArgumentException("No handler for " + command.getClass().getName());
		}
		for (Method method : handler.getClass().getMethods()) {
			SecureMethod secure = method.getAnnotation(SecureMethod.class);
			if (method.getName().equals("handle") && !method.isBridge() && secure != null) {
				String token = command.getSession() == null ? null : command.getSession().getToken();
				if (ActiveSessions.instance().getPermission(token).getLevel() < secure.value().getLevel()) {
					throw new InsufficientPriviledgesException("Insufficient privileges for " + command.getClass().getSimpleName());
				}
			}
		}
		// A handler may keep per-call state in fields, so one instance runs one command at a time.
		synchronized (handler) {
			return handler.handle(command);
		}
	}
}
