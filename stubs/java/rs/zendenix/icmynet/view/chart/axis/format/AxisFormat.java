/*
 * Stand-in for the host platform's chart axis label format (the host is not part of this module).
 */
package rs.zendenix.icmynet.view.chart.axis.format;

/**
 * Turns tick values into axis labels.
 */
public interface AxisFormat {

	/**
	 * @param value the tick value
	 * @param step the distance between two ticks, to choose the precision
	 * @return the label
	 */
	String format(double value, double step);
}
