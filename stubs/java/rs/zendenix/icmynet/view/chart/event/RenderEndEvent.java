/*
 * Stand-in for the host platform's chart render-end event (the host is not part of this module).
 */
package rs.zendenix.icmynet.view.chart.event;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;

/**
 * Fired by a chart at the end of every draw, also when there was nothing to draw.
 */
public class RenderEndEvent extends GwtEvent<RenderEndEvent.Handler> {

	/** Handles {@link RenderEndEvent}. */
	public interface Handler extends EventHandler {
		/**
		 * @param event the event
		 */
		void onEnd(RenderEndEvent event);
	}

	/** The event type. */
	public static final Type<Handler> TYPE = new Type<Handler>();

	@Override
	public Type<Handler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(Handler handler) {
		handler.onEnd(this);
	}
}
