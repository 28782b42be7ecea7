/*
 * Stand-in for the host platform's global time state (the host is not part of this module).
 */
package rs.zendenix.icmynet.view.framework.client.state;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rs.zendenix.icmynet.view.commons.util.state.Timeframe;
import rs.zendenix.icmynet.view.framework.client.Framework;

/**
 * The global timeframe, at first the last day. Each {@link TimeSelectionEvent} sets it and keeps
 * the one before in a history that {@link #goToPreviousTimeframe()} goes back through. The
 * framework registers it as the first time selection handler, so other handlers see the new
 * timeframe.
 */
public class State implements TimeSelectionEvent.Handler {

	private static final long DAY = 24L * 60 * 60 * 1000;

	private final List<Timeframe> history = new ArrayList<Timeframe>();
	private Timeframe timeframe;
	private boolean goingBack;

	/**
	 * Starts with the last day.
	 */
	public State() {
		Date now = new Date();
		timeframe = new Timeframe(new Date(now.getTime() - DAY), now);
	}

	/**
	 * @return the selected timeframe
	 */
	public Timeframe getTimeframe() {
		return timeframe;
	}

	/**
	 * Selects the timeframe before the current one again, by firing a {@link TimeSelectionEvent};
	 * does nothing without history.
	 */
	public void goToPreviousTimeframe() {
		if (history.isEmpty()) {
			return;
		}
		goingBack = true;
		Framework.fireEvent(new TimeSelectionEvent(history.remove(history.size() - 1)));
	}

	/**
	 * Takes the selected timeframe, remembering the current one unless going back. A missing
	 * start stays the current start, a missing end is now (an event that is still active).
	 */
	@Override
	public void onTimeSelection(TimeSelectionEvent event) {
		if (goingBack) {
			goingBack = false;
		} else {
			history.add(timeframe);
		}
		Timeframe selected = event.getTimeframe();
		Date start = selected.getStart() == null ? timeframe.getStart() : selected.getStart();
		timeframe = new Timeframe(start, selected.getEnd() == null ? new Date() : selected.getEnd());
	}
}
