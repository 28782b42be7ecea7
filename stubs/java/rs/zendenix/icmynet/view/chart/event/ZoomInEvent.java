/*
 * Stand-in for the host platform's chart zoom-in event (the host is not part of this module).
 */
package rs.zendenix.icmynet.view.chart.event;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;

/**
 * Fired by a chart when the user drags across the plot: the selected x range, in data units
 * (epoch milliseconds on a time axis). Unless a handler cancels it, the chart then shows that
 * range itself.
 */
public class ZoomInEvent extends GwtEvent<ZoomInEvent.Handler> {

	/** Handles {@link ZoomInEvent}. */
	public interface Handler extends EventHandler {
		/**
		 * @param event the event
		 */
		void onZoomIn(ZoomInEvent event);
	}

	/** The event type. */
	public static final Type<Handler> TYPE = new Type<Handler>();

	private final double x1;
	private final double x2;
	private boolean cancelled;

	/**
	 * @param x1 start of the selected range
	 * @param x2 end of the selected range; not below x1
	 */
	public ZoomInEvent(double x1, double x2) {
		this.x1 = x1;
		this.x2 = x2;
	}

	/**
	 * @return start of the selected range
	 */
	public double getX1() {
		return x1;
	}

	/**
	 * @return end of the selected range
	 */
	public double getX2() {
		return x2;
	}

	/**
	 * Stops the chart from zooming its own view; it still counts the zoom level for zooming out.
	 */
	public void cancel() {
		cancelled = true;
	}

	/**
	 * @return whether a handler called {@link #cancel()}
	 */
	public boolean isCancelled() {
		return cancelled;
	}

	@Override
	public Type<Handler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(Handler handler) {
		handler.onZoomIn(this);
	}
}
