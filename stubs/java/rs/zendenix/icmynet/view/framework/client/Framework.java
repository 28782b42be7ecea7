/*
 * Stand-in for the host platform's client framework (the host is not part of this module).
 */
package rs.zendenix.icmynet.view.framework.client;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.event.shared.SimpleEventBus;
import com.google.gwt.user.client.rpc.AsyncCallback;

import rs.zendenix.icmynet.view.framework.client.message.MessageEvent;
import rs.zendenix.icmynet.view.framework.client.message.MessageType;
import rs.zendenix.icmynet.view.framework.client.service.CommandService;
import rs.zendenix.icmynet.view.framework.client.service.CommandServiceAsync;
import rs.zendenix.icmynet.view.framework.client.service.Credentials;
import rs.zendenix.icmynet.view.framework.client.service.ServiceResponse;
import rs.zendenix.icmynet.view.framework.client.service.aa.SecureSession;
import rs.zendenix.icmynet.view.framework.client.service.command.Command;
import rs.zendenix.icmynet.view.framework.client.service.command.Response;
import rs.zendenix.icmynet.view.framework.client.state.State;
import rs.zendenix.icmynet.view.framework.client.state.TimeSelectionEvent;

/**
 * The browser side of the host: the event bus, the command service, the time state and the
 * signed-in user.
 */
public class Framework {

	private static final SimpleEventBus bus = new SimpleEventBus();
	private static final State state = new State();
	private static final CommandServiceAsync service = GWT.create(CommandService.class);
	private static Credentials credentials;

	static {
		bus.addHandler(TimeSelectionEvent.TYPE, state);
	}

	private Framework() {
	}

	/**
	 * Loads the signed-in user's credentials from the server, then runs ready. A failure is shown
	 * as a CRITICAL message and ready does not run.
	 *
	 * @param ready what to do once signed in
	 */
	public static void signIn(final Runnable ready) {
		service.getCredentials(new AsyncCallback<Credentials>() {

			@Override
			public void onSuccess(Credentials result) {
				credentials = result;
				ready.run();
			}

			@Override
			public void onFailure(Throwable caught) {
				fireEvent(new MessageEvent(MessageType.CRITICAL, "Sign-in failed: " + caught.getMessage()));
			}
		});
	}

	/**
	 * @param module the module's tag
	 * @return the signed-in user's session for the module
	 */
	public static SecureSession getSession(String module) {
		return new SecureSession(credentials.getToken(), module);
	}

	/**
	 * Sends a command to the server. The response gets onResponse or onFailure, then onComplete.
	 *
	 * @param command the command
	 * @param response the receiver of the answer
	 */
	public static <R extends Response> void execute(Command<R> command, final ServiceResponse<R> response) {
		service.execute(command, new AsyncCallback<Response>() {

			@Override
			@SuppressWarnings("unchecked")
			public void onSuccess(Response result) {
				try {
					response.onResponse((R) result);
				} finally {
					response.onComplete();
				}
			}

			@Override
			public void onFailure(Throwable caught) {
				try {
					response.onFailure(caught);
				} finally {
					response.onComplete();
				}
			}
		});
	}

	/**
	 * Fires an event to every handler registered for its type.
	 */
	public static void fireEvent(GwtEvent<?> event) {
		bus.fireEvent(event);
	}

	/**
	 * Registers a handler for the events of a type.
	 *
	 * @return the registration, to remove the handler
	 */
	public static <H extends EventHandler> HandlerRegistration addEventHandler(GwtEvent.Type<H> type, H handler) {
		return bus.addHandler(type, handler);
	}

	/**
	 * @return the global time state
	 */
	public static State getState() {
		return state;
	}

	/**
	 * @return the signed-in user's privileges (admin, showcase)
	 */
	public static Credentials getUserPrivileges() {
		return credentials;
	}

	/**
	 * @return the signed-in user's name and module permissions
	 */
	public static Credentials getCredentials() {
		return credentials;
	}
}
