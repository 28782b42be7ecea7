/*
 * Stand-in for the host platform's table event (the host is not part of this module).
 */
package rs.zendenix.icmynet.view.commons.table.event;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;

/**
 * Fired by a table each time it has drawn its rows.
 */
public class LayoutUpdateEvent extends GwtEvent<LayoutUpdateEvent.Handler> {

	/** The event type. */
	public static final Type<Handler> TYPE = new Type<Handler>();

	/**
	 * Receives {@link LayoutUpdateEvent}s.
	 */
	public interface Handler extends EventHandler {
		/**
		 * Called after the table has drawn its rows.
		 */
		void onChange();
	}

	@Override
	public Type<Handler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(Handler handler) {
		handler.onChange();
	}
}
