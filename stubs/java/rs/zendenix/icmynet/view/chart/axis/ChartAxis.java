/*
 * Stand-in for the host platform's chart axis (the host is not part of this module).
 */
package rs.zendenix.icmynet.view.chart.axis;

import rs.zendenix.icmynet.view.chart.axis.format.AxisFormat;
import rs.zendenix.icmynet.view.chart.axis.format.DecimalFormat;
import rs.zendenix.icmynet.view.chart.axis.scale.DecimalTickScale;
import rs.zendenix.icmynet.view.chart.axis.scale.TickScale;
import rs.zendenix.icmynet.view.chart.data.common.DoubleRange;
import rs.zendenix.icmynet.view.chart.render.RenderProperties;

/**
 * A chart axis: title, label format, tick scale, look, padding and an optional fixed (clip)
 * range. The chart sets its value range and pixel span before drawing; the axis then maps values
 * to pixels.
 */
public class ChartAxis {

	private final String title;
	private AxisFormat format = new DecimalFormat();
	private TickScale scale = new DecimalTickScale();
	private RenderProperties properties = new RenderProperties();
	private int numberOfTicks = 6;
	private double lowerPadding;
	private double upperPadding;
	private DoubleRange clipRange;
	private double min;
	private double max = 1;
	private double pxFrom;
	private double pxTo = 1;

	/**
	 * @param title the axis title; "" for none
	 */
	public ChartAxis(String title) {
		this.title = title == null ? "" : title;
	}

	/**
	 * @return the axis title; never null
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @return how tick labels are written
	 */
	public AxisFormat getFormat() {
		return format;
	}

	/**
	 * @param format how tick labels are written, e.g. a DateFormat or DecimalFormat
	 */
	public void setFormat(AxisFormat format) {
		this.format = format;
	}

	/**
	 * @param scale where ticks go, e.g. a DateTickScale or DecimalTickScale
	 */
	public void setScale(TickScale scale) {
		this.scale = scale;
	}

	/**
	 * @return colours (stroke: axis line, fill: labels) and font
	 */
	public RenderProperties getProperties() {
		return properties;
	}

	/**
	 * @param properties colours (stroke: axis line, fill: labels) and font
	 */
	public void setProperties(RenderProperties properties) {
		this.properties = properties;
	}

	/**
	 * @param numberOfTicks about how many ticks to show (default 6)
	 */
	public void setNumberOfTicks(int numberOfTicks) {
		this.numberOfTicks = numberOfTicks;
	}

	/**
	 * Extra room beyond the data, as fractions of the data range: (0, 0.1) adds 10% above.
	 *
	 * @param lower fraction added below the lowest value
	 * @param upper fraction added above the highest value
	 */
	public void setPadding(double lower, double upper) {
		this.lowerPadding = lower;
		this.upperPadding = upper;
	}

	/**
	 * Fixes the axis range to [start, end] whatever the data covers.
	 *
	 * @param start the first value shown
	 * @param end the last value shown
	 */
	public void setClipRange(double start, double end) {
		clipRange = new DoubleRange(start, end);
	}

	/**
	 * @return the range set by setClipRange, or null
	 */
	public DoubleRange getClipRange() {
		return clipRange;
	}

	/**
	 * Sets the value range (widened by the padding; an empty range becomes [min, min + 1]) and
	 * the pixels it spans.
	 *
	 * @param min the lowest value
	 * @param max the highest value
	 * @param pxFrom the pixel of min
	 * @param pxTo the pixel of max
	 */
	public void setRange(double min, double max, double pxFrom, double pxTo) {
		if (!(max > min)) {
			max = min + 1;
		}
		double span = max - min;
		this.min = min - span * lowerPadding;
		this.max = max + span * upperPadding;
		this.pxFrom = pxFrom;
		this.pxTo = pxTo;
	}

	/**
	 * @param value a value
	 * @return its pixel position
	 */
	public double toPixel(double value) {
		return pxFrom + (value - min) / (max - min) * (pxTo - pxFrom);
	}

	/**
	 * @param pixel a pixel position
	 * @return the value there
	 */
	public double toValue(double pixel) {
		return min + (pixel - pxFrom) / (pxTo - pxFrom) * (max - min);
	}

	/**
	 * @return the tick values within the current range
	 */
	public double[] getTicks() {
		return scale.getTicks(min, max, numberOfTicks);
	}
}
