/*
 * Stand-in for the host platform's pie chart renderer (the host is not part of this module).
 */
package rs.zendenix.icmynet.chart.renderer;

import com.google.gwt.canvas.dom.client.Context2d;

import java.util.ArrayList;
import java.util.List;

import rs.zendenix.icmynet.chart.data.PieDatapoint;
import rs.zendenix.icmynet.chart.util.IntPoint;
import rs.zendenix.icmynet.view.chart.render.CssColor;
import rs.zendenix.icmynet.view.chart.render.RenderProperties;

/**
 * Draws pie slices clockwise from 12 o'clock around a centre, each with the fill and stroke
 * colour of its index; selected slices are pulled out. With the legend on, the labels are listed
 * right of the pie.
 */
public class PieRenderer {

	private static final String[] DEFAULT_COLORS = { "#4682B4", "#D9AF02", "#379634", "#CF3439", "#D856B9",
			"#03AEAE", "#F47602" };

	private final IntPoint center;
	private final int radius;
	private boolean legend = true;
	private int selectedPieceDistance;
	private final List<RenderProperties> graphicalData = new ArrayList<RenderProperties>();

	/**
	 * @param center the pie's centre in the chart, in pixels
	 * @param radius the pie's radius in pixels
	 */
	public PieRenderer(IntPoint center, int radius) {
		this.center = center;
		this.radius = radius;
	}

	/**
	 * @param legend whether to list the labels right of the pie (default true)
	 */
	public void setLegend(boolean legend) {
		this.legend = legend;
	}

	/**
	 * @param distance how many pixels a selected slice is pulled out
	 */
	public void setSelectedPieceDistance(int distance) {
		this.selectedPieceDistance = distance;
	}

	/**
	 * @param index a slice index
	 * @return the look of that slice (fill and stroke colour), created on first use
	 */
	public RenderProperties getGraphicalData(int index) {
		while (graphicalData.size() <= index) {
			graphicalData.add(new RenderProperties());
		}
		return graphicalData.get(index);
	}

	/**
	 * @param c the canvas context, already cleared
	 * @param points the slices
	 */
	public void draw(Context2d c, List<PieDatapoint> points) {
		double total = total(points);
		double angle = -Math.PI / 2;
		c.setLineWidth(1);
		if (total <= 0) {
			c.beginPath();
			c.arc(center.getX(), center.getY(), radius, 0, 2 * Math.PI);
			c.setStrokeStyle("#D4D4D4");
			c.stroke();
		}
		for (int i = 0; i < points.size() && total > 0; i++) {
			double sweep = points.get(i).getValue() / total * 2 * Math.PI;
			double[] o = origin(points.get(i), angle + sweep / 2);
			RenderProperties look = getGraphicalData(i);
			String fill = CssColor.of(look.getFillColor(), DEFAULT_COLORS[i % DEFAULT_COLORS.length]);
			c.beginPath();
			c.moveTo(o[0], o[1]);
			c.arc(o[0], o[1], radius, angle, angle + sweep);
			c.closePath();
			c.setFillStyle(fill);
			c.fill();
			c.setStrokeStyle(CssColor.of(look.getStrokeColor(), "#FFFFFF"));
			c.stroke();
			if (legend) {
				double x = center.getX() + radius + selectedPieceDistance + 10;
				c.fillRect(x, 6 + 14 * i, 10, 10);
				c.setFillStyle("#000000");
				c.setFont("11px sans-serif");
				c.fillText(points.get(i).getLabel(), x + 14, 15 + 14 * i);
			}
			angle += sweep;
		}
	}

	/**
	 * @param points the slices as drawn
	 * @param x pixels from the left of the chart
	 * @param y pixels from the top of the chart
	 * @return the index of the slice at (x, y), or -1
	 */
	public int pieceAt(List<PieDatapoint> points, double x, double y) {
		double total = total(points);
		double angle = -Math.PI / 2;
		for (int i = 0; i < points.size() && total > 0; i++) {
			double sweep = points.get(i).getValue() / total * 2 * Math.PI;
			double[] o = origin(points.get(i), angle + sweep / 2);
			double a = Math.atan2(y - o[1], x - o[0]);
			while (a < angle) {
				a += 2 * Math.PI;
			}
			if (Math.hypot(x - o[0], y - o[1]) <= radius && a - angle < sweep) {
				return i;
			}
			angle += sweep;
		}
		return -1;
	}

	private double[] origin(PieDatapoint point, double middle) {
		double d = point.isSelected() ? selectedPieceDistance : 0;
		return new double[] { center.getX() + d * Math.cos(middle), center.getY() + d * Math.sin(middle) };
	}

	private static double total(List<PieDatapoint> points) {
		double total = 0;
		for (PieDatapoint point : points) {
			total += Math.max(0, point.getValue());
		}
		return total;
	}
}
