/*
 * Stand-in for the host platform's table event (the host is not part of this module).
 */
package rs.zendenix.icmynet.view.commons.table.event;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;

/**
 * Fired when the user clicks a table row; the row is then the table model's selection.
 */
public class SelectionEvent extends GwtEvent<SelectionEvent.Handler> {

	/** The event type. */
	public static final Type<Handler> TYPE = new Type<Handler>();

	/**
	 * Receives {@link SelectionEvent}s.
	 */
	public interface Handler extends EventHandler {
		/**
		 * @param event the event
		 */
		void onSelect(SelectionEvent event);
	}

	@Override
	public Type<Handler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(Handler handler) {
		handler.onSelect(this);
	}
}
