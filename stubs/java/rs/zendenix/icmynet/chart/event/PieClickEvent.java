/*
 * Stand-in for the host platform's pie chart click event (the host is not part of this module).
 */
package rs.zendenix.icmynet.chart.event;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;

import rs.zendenix.icmynet.chart.data.PieDatapoint;

/**
 * Fired by a pie chart after a click on a slice has toggled the slice's selection (and
 * deselected the others).
 */
public class PieClickEvent extends GwtEvent<PieClickEvent.Handler> {

	/** Handles {@link PieClickEvent}. */
	public interface Handler extends EventHandler {
		/**
		 * @param event the event
		 */
		void onClick(PieClickEvent event);
	}

	/** The event type. */
	public static final Type<Handler> TYPE = new Type<Handler>();

	private final PieDatapoint datapoint;

	/**
	 * @param datapoint the clicked slice
	 */
	public PieClickEvent(PieDatapoint datapoint) {
		this.datapoint = datapoint;
	}

	/**
	 * @return the clicked slice, already toggled
	 */
	public PieDatapoint getDatapoint() {
		return datapoint;
	}

	@Override
	public Type<Handler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(Handler handler) {
		handler.onClick(this);
	}
}
