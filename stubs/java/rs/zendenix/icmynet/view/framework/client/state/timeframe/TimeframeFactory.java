/*
 * Stand-in for the host platform's timeframe factory (the host is not part of this module).
 */
package rs.zendenix.icmynet.view.framework.client.state.timeframe;

import java.util.Date;

import rs.zendenix.icmynet.view.commons.util.state.Timeframe;

/**
 * Creates timeframes.
 */
public class TimeframeFactory {

	private TimeframeFactory() {
	}

	/**
	 * Creates a timeframe between two instants. If both are given and start is after end, they
	 * are swapped, so a selection made right to left gives the same timeframe.
	 *
	 * @param start the first instant
	 * @param end the last instant
	 * @return a new timeframe from the earlier to the later instant
	 */
	public static Timeframe from(Date start, Date end) {
		if (start != null && end != null && start.after(end)) {
			return new Timeframe(end, start);
		}
		return new Timeframe(start, end);
	}
}
