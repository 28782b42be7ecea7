/*
 * Stand-in for the host platform's chart time tick scale (the host is not part of this module).
 */
package rs.zendenix.icmynet.view.chart.axis.scale;

import java.util.Date;

/**
 * Ticks at round local times (whole seconds, minutes, hours, days) for an axis in epoch
 * milliseconds.
 */
public class DateTickScale extends TickScale {

	private static final long S = 1000, M = 60 * S, H = 60 * M, D = 24 * H;
	private static final long[] STEPS = { S, 2 * S, 5 * S, 10 * S, 15 * S, 30 * S, M, 2 * M, 5 * M, 10 * M,
			15 * M, 30 * M, H, 2 * H, 3 * H, 6 * H, 12 * H, D, 2 * D, 7 * D, 14 * D, 30 * D, 91 * D, 365 * D };

	@SuppressWarnings("deprecation")
	@Override
	public double[] getTicks(double min, double max, int count) {
		double step = STEPS[STEPS.length - 1];
		for (long s : STEPS) {
			if ((max - min) / s <= Math.max(1, count)) {
				step = s;
				break;
			}
		}
		// shifts to local time so that hour and day ticks fall on local hours and midnights
		double offset = -new Date((long) min).getTimezoneOffset() * (double) M;
		return ticks(Math.ceil((min + offset) / step) * step - offset, step, max);
	}
}
