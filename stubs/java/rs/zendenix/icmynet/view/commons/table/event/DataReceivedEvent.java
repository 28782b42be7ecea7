/*
 * Stand-in for the host platform's table event (the host is not part of this module).
 */
package rs.zendenix.icmynet.view.commons.table.event;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;

/**
 * Fired after a page of rows has arrived in a table model (and the table has drawn it).
 */
public class DataReceivedEvent extends GwtEvent<DataReceivedEvent.Handler> {

	/** The event type. */
	public static final Type<Handler> TYPE = new Type<Handler>();

	/**
	 * Receives {@link DataReceivedEvent}s.
	 */
	public interface Handler extends EventHandler {
		/**
		 * @param event the event
		 */
		void onData(DataReceivedEvent event);
	}

	@Override
	public Type<Handler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(Handler handler) {
		handler.onData(this);
	}
}
