/*
 * Stand-in for the host platform's time selection event (the host is not part of this module).
 */
package rs.zendenix.icmynet.view.framework.client.state;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;

import rs.zendenix.icmynet.view.commons.util.state.Timeframe;

/**
 * A new global timeframe was selected.
 */
public class TimeSelectionEvent extends GwtEvent<TimeSelectionEvent.Handler> {

	/**
	 * Receives time selections.
	 */
	public interface Handler extends EventHandler {
		/**
		 * @param event the selection
		 */
		void onTimeSelection(TimeSelectionEvent event);
	}

	/**
	 * The event's type.
	 */
	public static final Type<Handler> TYPE = new Type<Handler>();

	private final Timeframe timeframe;

	/**
	 * @param timeframe the selected timeframe
	 */
	public TimeSelectionEvent(Timeframe timeframe) {
		this.timeframe = timeframe;
	}

	/**
	 * @return the selected timeframe
	 */
	public Timeframe getTimeframe() {
		return timeframe;
	}

	@Override
	public Type<Handler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(Handler handler) {
		handler.onTimeSelection(this);
	}
}
