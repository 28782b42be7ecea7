/*
 * Stand-in for the host platform's chart plot (the host is not part of this module).
 */
package rs.zendenix.icmynet.view.chart.axis;

/**
 * A plot area of a chart: its x and y axis and its title.
 */
public class ChartPlot {

	private final ChartAxis xAxis;
	private final ChartAxis yAxis;
	private String title = "";

	/**
	 * @param xAxis the horizontal axis
	 * @param yAxis the vertical axis
	 */
	public ChartPlot(ChartAxis xAxis, ChartAxis yAxis) {
		this.xAxis = xAxis;
		this.yAxis = yAxis;
	}

	/**
	 * @return the horizontal axis
	 */
	public ChartAxis getXAxis() {
		return xAxis;
	}

	/**
	 * @return the vertical axis
	 */
	public ChartAxis getYAxis() {
		return yAxis;
	}

	/**
	 * @return the title drawn above the plot; never null
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @param title the title drawn above the plot; null for none
	 */
	public void setTitle(String title) {
		this.title = title == null ? "" : title;
	}
}
