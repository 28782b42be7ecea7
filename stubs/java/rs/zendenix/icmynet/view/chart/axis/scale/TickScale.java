/*
 * Stand-in for the host platform's chart tick scale (the host is not part of this module).
 */
package rs.zendenix.icmynet.view.chart.axis.scale;

/**
 * Chooses where an axis gets its ticks.
 */
public abstract class TickScale {

	/**
	 * @param min the start of the axis range
	 * @param max the end of the axis range
	 * @param count about how many ticks are wanted
	 * @return the tick values inside [min, max], ascending
	 */
	public abstract double[] getTicks(double min, double max, int count);

	/**
	 * @param first the first tick
	 * @param step the distance between ticks; positive
	 * @param max the last value a tick may have
	 * @return first, first + step, ... up to max
	 */
	protected static double[] ticks(double first, double step, double max) {
		int n = Math.max(0, (int) Math.floor((max - first) / step + 1e-9) + 1);
		double[] ticks = new double[n];
		for (int i = 0; i < n; i++) {
			ticks[i] = first + i * step;
		}
		return ticks;
	}
}
