/*
 * Stand-in for the host platform's chart number tick scale (the host is not part of this module).
 */
package rs.zendenix.icmynet.view.chart.axis.scale;

/**
 * Ticks at round numbers: multiples of 1, 2 or 5 times a power of ten.
 */
public class DecimalTickScale extends TickScale {

	@Override
	public double[] getTicks(double min, double max, int count) {
		double raw = (max - min) / Math.max(1, count);
		if (!(raw > 0)) {
			return new double[] { min };
		}
		double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
		double n = raw / magnitude;
		double step = (n < 1.42 ? 1 : n < 3.17 ? 2 : n < 7.08 ? 5 : 10) * magnitude;
		return ticks(Math.ceil(min / step - 1e-9) * step, step, max);
	}
}
