/*
 * Stand-in for the host platform's chart data point (the host is not part of this module).
 */
package rs.zendenix.icmynet.view.chart.data.xy;

import java.io.Serializable;

/**
 * One point of an XY chart series.
 */
public interface XYDatapoint extends Serializable {

	/**
	 * @return the position on the x axis
	 */
	double getX();

	/**
	 * @return the value on the y axis
	 */
	double getY();
}
