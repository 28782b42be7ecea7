/*
 * Stand-in for the host platform's stacked area chart renderer (the host is not part of this module).
 */
package rs.zendenix.icmynet.view.chart.render;

import com.google.gwt.canvas.dom.client.Context2d;

import java.util.HashMap;
import java.util.List;

import rs.zendenix.icmynet.view.chart.axis.ChartAxis;
import rs.zendenix.icmynet.view.chart.data.xy.XYDatapoint;
import rs.zendenix.icmynet.view.chart.data.xy.XYDataset;
import rs.zendenix.icmynet.view.chart.data.xy.XYSample;
import rs.zendenix.icmynet.view.chart.data.xy.XYSeries;

/**
 * Draws the series of a dataset as stacked areas: each series is drawn on top of the ones before
 * it (values at the same x are added up), with the series' {@link RenderProperties}.
 */
public class StackAreaRenderer {

	private final boolean fill;
	private final boolean steps;

	/**
	 * @param fill fill the areas; otherwise only the top line of each series is drawn
	 * @param steps draw an {@link XYSample} as a flat step over its whole interval; otherwise
	 *            points are joined by straight lines
	 */
	public StackAreaRenderer(boolean fill, boolean steps) {
		this.fill = fill;
		this.steps = steps;
	}

	/**
	 * @param dataset the data
	 * @param x0 start of the visible x range
	 * @param x1 end of the visible x range
	 * @return the highest stacked value of the points that overlap [x0, x1]; at least 0
	 */
	public double getMaxValue(XYDataset dataset, double x0, double x1) {
		double max = 0;
		HashMap<Double, Double> stack = new HashMap<Double, Double>();
		for (XYSeries series : dataset.getAllSeries()) {
			for (XYDatapoint point : series.getValues()) {
				double top = push(stack, point);
				if (end(point) >= x0 && point.getX() <= x1) {
					max = Math.max(max, top);
				}
			}
		}
		return max;
	}

	/**
	 * Draws the dataset; the caller sets the clip and the axes' ranges.
	 *
	 * @param c the canvas context
	 * @param dataset the data
	 * @param xAxis maps x values to pixels
	 * @param yAxis maps y values to pixels
	 */
	public void draw(Context2d c, XYDataset dataset, ChartAxis xAxis, ChartAxis yAxis) {
		HashMap<Double, Double> stack = new HashMap<Double, Double>();
		for (XYSeries series : dataset.getAllSeries()) {
			List<XYDatapoint> points = series.getValues();
			int n = points.size();
			if (n == 0) {
				continue;
			}
			double[] base = new double[n];
			double[] top = new double[n];
			for (int i = 0; i < n; i++) {
				Double b = stack.get(points.get(i).getX());
				base[i] = b == null ? 0 : b;
				top[i] = push(stack, points.get(i));
			}
			RenderProperties p = dataset.getProperties(series.getKey());
			if (p == null) {
				p = new RenderProperties();
			}
			c.beginPath();
			for (int i = 0; i < n; i++) {
				double y = yAxis.toPixel(top[i]);
				double x = xAxis.toPixel(points.get(i).getX());
				if (i == 0) {
					c.moveTo(x, y);
				} else {
					c.lineTo(x, y);
				}
				if (steps) {
					c.lineTo(xAxis.toPixel(end(points.get(i))), y);
				}
			}
			c.setGlobalAlpha(p.getOpacity());
			if (fill) {
				for (int i = n - 1; i >= 0; i--) {
					double y = yAxis.toPixel(base[i]);
					if (steps) {
						c.lineTo(xAxis.toPixel(end(points.get(i))), y);
					}
					c.lineTo(xAxis.toPixel(points.get(i).getX()), y);
				}
				c.closePath();
				c.setFillStyle(CssColor.of(p.getFillColor(), "#4682B4"));
				c.fill();
			}
			if (p.getStrokeWidth() > 0 || !fill) {
				c.setLineWidth(Math.max(p.getStrokeWidth(), fill ? 0 : 1));
				c.setStrokeStyle(CssColor.of(p.getStrokeColor(), CssColor.of(p.getFillColor(), "#4682B4")));
				c.stroke();
			}
			c.setGlobalAlpha(1);
		}
	}

	private static double push(HashMap<Double, Double> stack, XYDatapoint point) {
		Double base = stack.get(point.getX());
		double top = (base == null ? 0 : base) + point.getY();
		stack.put(point.getX(), top);
		return top;
	}

	private static double end(XYDatapoint point) {
		return point instanceof XYSample ? ((XYSample) point).getSampleEnd() : point.getX();
	}
}
