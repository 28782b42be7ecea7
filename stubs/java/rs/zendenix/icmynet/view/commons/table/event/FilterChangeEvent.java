/*
 * Stand-in for the host platform's table event (the host is not part of this module).
 */
package rs.zendenix.icmynet.view.commons.table.event;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;

import rs.zendenix.icmynet.view.commons.table.cells.HeadCell;

/**
 * Fired when the user changes the filter text of a header cell; the table then reloads its first
 * page.
 */
public class FilterChangeEvent extends GwtEvent<FilterChangeEvent.Handler> {

	/** The event type. */
	public static final Type<Handler> TYPE = new Type<Handler>();

	/**
	 * Receives {@link FilterChangeEvent}s.
	 */
	public interface Handler extends EventHandler {
		/**
		 * @param event the event
		 */
		void onFilterEvent(FilterChangeEvent event);
	}

	private final HeadCell cell;

	/**
	 * @param cell the header cell whose filter changed
	 */
	public FilterChangeEvent(HeadCell cell) {
		this.cell = cell;
	}

	/**
	 * @return the header cell whose filter changed (column id and filter value)
	 */
	public HeadCell getSortCell() {
		return cell;
	}

	@Override
	public Type<Handler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(Handler handler) {
		handler.onFilterEvent(this);
	}
}
