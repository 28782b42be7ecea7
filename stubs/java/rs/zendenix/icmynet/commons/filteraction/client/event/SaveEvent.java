/*
 * Stand-in for the host platform's filter rule event (the host is not part of this module).
 */
package rs.zendenix.icmynet.commons.filteraction.client.event;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;

/**
 * A filter rule was added and stored. Its source is the FilterActionBuilder.
 */
public class SaveEvent extends GwtEvent<SaveEvent.Handler> {

	/**
	 * Receives the event.
	 */
	public interface Handler extends EventHandler {
		/**
		 * @param event the event
		 */
		void onSave(SaveEvent event);
	}

	/** The event's type. */
	public static final Type<Handler> TYPE = new Type<Handler>();

	@Override
	public Type<Handler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(Handler handler) {
		handler.onSave(this);
	}
}
