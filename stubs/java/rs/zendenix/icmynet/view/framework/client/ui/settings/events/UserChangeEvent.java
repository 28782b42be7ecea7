/*
 * Stand-in for the host platform's user change event (the host is not part of this module).
 */
package rs.zendenix.icmynet.view.framework.client.ui.settings.events;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;

/**
 * Fired through the framework when the host's users were added, changed or removed.
 */
public class UserChangeEvent extends GwtEvent<UserChangeEvent.Handler> {

	/**
	 * Receives user changes.
	 */
	public interface Handler extends EventHandler {
		/**
		 * Called when the users changed.
		 */
		void onUserChanged(UserChangeEvent event);
	}

	/**
	 * The event's type, to register handlers with.
	 */
	public static final Type<Handler> TYPE = new Type<Handler>();

	@Override
	public Type<Handler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(Handler handler) {
		handler.onUserChanged(this);
	}
}
