/*
 * Stand-in for the host platform's chart zoom-out event (the host is not part of this module).
 */
package rs.zendenix.icmynet.view.chart.event;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;

/**
 * Fired by a chart when the user undoes the last zoom-in (double click or the "zoom out" link).
 */
public class ZoomOutEvent extends GwtEvent<ZoomOutEvent.Handler> {

	/** Handles {@link ZoomOutEvent}. */
	public interface Handler extends EventHandler {
		/**
		 * @param event the event
		 */
		void onZoomOut(ZoomOutEvent event);
	}

	/** The event type. */
	public static final Type<Handler> TYPE = new Type<Handler>();

	@Override
	public Type<Handler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(Handler handler) {
		handler.onZoomOut(this);
	}
}
