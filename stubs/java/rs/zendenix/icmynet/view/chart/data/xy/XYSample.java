/*
 * Stand-in for the host platform's chart sample (the host is not part of this module).
 */
package rs.zendenix.icmynet.view.chart.data.xy;

/**
 * A data point that covers an interval on the x axis: it starts at x and runs for delta, with the
 * value y over the whole interval.
 */
public class XYSample implements XYDatapoint {

	private static final long serialVersionUID = 1L;

	private double x;
	private double delta;
	private double y;

	/**
	 * For serialization only.
	 */
	public XYSample() {
	}

	/**
	 * Note the argument order: start, width, then value.
	 *
	 * @param x where the sample starts on the x axis
	 * @param delta the width of the sample on the x axis
	 * @param y the value of the sample
	 */
	public XYSample(double x, double delta, double y) {
		this.x = x;
		this.delta = delta;
		this.y = y;
	}

	/**
	 * @return where the sample starts on the x axis
	 */
	@Override
	public double getX() {
		return x;
	}

	/**
	 * @return the value of the sample
	 */
	@Override
	public double getY() {
		return y;
	}

	/**
	 * @return the width of the sample on the x axis
	 */
	public double getDelta() {
		return delta;
	}

	/**
	 * @return where the sample ends on the x axis: x + delta
	 */
	public double getSampleEnd() {
		return x + delta;
	}

	@Override
	public String toString() {
		return "XYSample[x=" + x + ", delta=" + delta + ", y=" + y + "]";
	}
}
