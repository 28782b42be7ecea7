/*
 * Stand-in for the host platform's XY chart widget (the host is not part of this module).
 */
package rs.zendenix.icmynet.view.chart;

import com.google.gwt.canvas.client.Canvas;
import com.google.gwt.canvas.dom.client.Context2d;
import com.google.gwt.dom.client.Style;
import com.google.gwt.dom.client.Style.Unit;
import com.google.gwt.event.dom.client.MouseEvent;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.Anchor;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.SimplePanel;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import rs.zendenix.icmynet.view.chart.axis.ChartAxis;
import rs.zendenix.icmynet.view.chart.axis.ChartPlot;
import rs.zendenix.icmynet.view.chart.data.common.DoubleRange;
import rs.zendenix.icmynet.view.chart.data.xy.XYDataset;
import rs.zendenix.icmynet.view.chart.data.xy.XYSeries;
import rs.zendenix.icmynet.view.chart.event.RenderEndEvent;
import rs.zendenix.icmynet.view.chart.event.ZoomInEvent;
import rs.zendenix.icmynet.view.chart.event.ZoomOutEvent;
import rs.zendenix.icmynet.view.chart.render.CssColor;
import rs.zendenix.icmynet.view.chart.render.RenderProperties;
import rs.zendenix.icmynet.view.chart.render.StackAreaRenderer;

/**
 * A chart drawn on a canvas. Datasets are drawn in the area of the first plot, against its axes;
 * dataset i is drawn by renderer i (the last renderer serves the rest). The x range is the zoomed
 * range, else the x axis' clip range, else what the data covers. A drag across the plot fires a
 * {@link ZoomInEvent}; a double click or the "zoom out" link, shown while zoomed in, fires a
 * {@link ZoomOutEvent}. Each {@link #draw()} ends with a {@link RenderEndEvent}. Fills its parent
 * (100% x 100%) unless sized otherwise.
 */
public class XYChart extends Composite {

	/** Which drags zoom the chart. */
	public enum ZoomType {
		/** No zooming. */
		NONE,
		/** A horizontal drag selects an x range. */
		X_AXIS
	}

	private static final int LEFT = 55, RIGHT = 14, TOP = 20, BOTTOM = 20;

	private final Canvas canvas = Canvas.createIfSupported();
	private final SimplePanel selection = new SimplePanel();
	private final Anchor zoomOutLink = new Anchor("zoom out");
	private final List<ChartPlot> plots = new ArrayList<ChartPlot>();
	private final List<StackAreaRenderer> renderers = new ArrayList<StackAreaRenderer>();
	private final List<XYDataset> datasets = new ArrayList<XYDataset>();
	/** One entry per zoom-in not undone: the range zoomed to, or null if a handler cancelled it. */
	private final LinkedList<DoubleRange> zooms = new LinkedList<DoubleRange>();
	private ZoomType zoomType = ZoomType.NONE;
	private int dragStart = -1;
	private int width;
	private int height;

	/**
	 * Creates an empty chart.
	 */
	public XYChart() {
		FlowPanel root = new FlowPanel();
		root.setSize("100%", "100%");
		root.getElement().getStyle().setPosition(Style.Position.RELATIVE);
		root.getElement().getStyle().setOverflow(Style.Overflow.HIDDEN);
		canvas.setSize("100%", "100%");
		canvas.getElement().getStyle().setDisplay(Style.Display.BLOCK);
		Style s = selection.getElement().getStyle();
		s.setPosition(Style.Position.ABSOLUTE);
		s.setBackgroundColor("rgba(70, 130, 180, 0.25)");
		s.setProperty("pointerEvents", "none");
		selection.setVisible(false);
		s = zoomOutLink.getElement().getStyle();
		s.setPosition(Style.Position.ABSOLUTE);
		s.setRight(RIGHT, Unit.PX);
		s.setTop(2, Unit.PX);
		s.setFontSize(11, Unit.PX);
		s.setCursor(Style.Cursor.POINTER);
		zoomOutLink.setVisible(false);
		zoomOutLink.addClickHandler(e -> {
			e.preventDefault();
			zoomOut();
		});
		canvas.addMouseDownHandler(e -> {
			if (zoomType == ZoomType.X_AXIS && inPlot(relX(e), e.getRelativeY(canvas.getElement()))) {
				dragStart = relX(e);
				e.preventDefault();
			}
		});
		canvas.addMouseMoveHandler(e -> {
			if (dragStart >= 0) {
				int x = relX(e);
				selection.getElement().getStyle().setLeft(Math.min(x, dragStart), Unit.PX);
				selection.getElement().getStyle().setTop(TOP, Unit.PX);
				selection.setPixelSize(Math.abs(x - dragStart), height - TOP - BOTTOM);
				selection.setVisible(true);
			}
		});
		canvas.addMouseUpHandler(e -> {
			int from = dragStart;
			int to = relX(e);
			endDrag();
			if (from >= 0 && Math.abs(to - from) > 3) {
				ChartAxis x = plots.get(0).getXAxis();
				zoomIn(x.toValue(Math.min(from, to)), x.toValue(Math.max(from, to)));
			}
		});
		canvas.addMouseOutHandler(e -> endDrag());
		canvas.addDoubleClickHandler(e -> zoomOut());
		root.add(canvas);
		root.add(selection);
		root.add(zoomOutLink);
		initWidget(root);
	}

	/**
	 * @param cursor the mouse cursor over the chart
	 */
	public void setCursor(Style.Cursor cursor) {
		canvas.getElement().getStyle().setCursor(cursor);
	}

	/**
	 * @param zoomType which drags zoom the chart (default NONE)
	 */
	public void setZoomType(ZoomType zoomType) {
		this.zoomType = zoomType;
	}

	/**
	 * @param plot a plot; the first one added is the one drawn
	 */
	public void addPlot(ChartPlot plot) {
		plots.add(plot);
	}

	/**
	 * @param renderer draws the dataset with the same index (and the later ones if it is the last)
	 */
	public void addRenderer(StackAreaRenderer renderer) {
		renderers.add(renderer);
	}

	/**
	 * @param dataset data to draw at the next {@link #draw()}
	 */
	public void addDataset(XYDataset dataset) {
		datasets.add(dataset);
	}

	/**
	 * Removes the datasets, keeping plots, axes and renderers.
	 */
	public void clearDataOnly() {
		datasets.clear();
	}

	/**
	 * Forgets all zoom levels (hides the "zoom out" link) without redrawing.
	 */
	public void resetZoomDepth() {
		zooms.clear();
		zoomOutLink.setVisible(false);
	}

	/**
	 * @param handler told of each drag across the plot
	 * @return to remove the handler
	 */
	public HandlerRegistration addZoomInEventHandler(ZoomInEvent.Handler handler) {
		return addHandler(handler, ZoomInEvent.TYPE);
	}

	/**
	 * @param handler told when the user undoes a zoom-in
	 * @return to remove the handler
	 */
	public HandlerRegistration addZoomOutEventHandler(ZoomOutEvent.Handler handler) {
		return addHandler(handler, ZoomOutEvent.TYPE);
	}

	/**
	 * @param handler told at the end of every draw
	 * @return to remove the handler
	 */
	public HandlerRegistration addRenderEndHandler(RenderEndEvent.Handler handler) {
		return addHandler(handler, RenderEndEvent.TYPE);
	}

	/**
	 * Draws the chart at its current size (nothing while it has no size or no plot), then fires a
	 * {@link RenderEndEvent}.
	 */
	public void draw() {
		width = getOffsetWidth();
		height = getOffsetHeight();
		if (width > LEFT + RIGHT && height > TOP + BOTTOM && !plots.isEmpty()) {
			paint(canvas.getContext2d());
		} else {
			width = 0;
		}
		fireEvent(new RenderEndEvent());
	}

	private void paint(Context2d c) {
		canvas.setCoordinateSpaceWidth(width);
		canvas.setCoordinateSpaceHeight(height);
		ChartPlot plot = plots.get(0);
		ChartAxis xAxis = plot.getXAxis();
		ChartAxis yAxis = plot.getYAxis();
		DoubleRange x = null;
		for (DoubleRange zoom : zooms) {
			x = zoom == null ? x : zoom;
		}
		x = x != null ? x : xAxis.getClipRange() != null ? xAxis.getClipRange() : dataRange();
		double yMax = 0;
		for (int i = 0; i < datasets.size() && !renderers.isEmpty(); i++) {
			yMax = Math.max(yMax, renderer(i).getMaxValue(datasets.get(i), x.getLowerBound(), x.getUpperBound()));
		}
		xAxis.setRange(x.getLowerBound(), x.getUpperBound(), LEFT, width - RIGHT);
		yAxis.setRange(0, yMax, height - BOTTOM, TOP);
		c.clearRect(0, 0, width, height);
		drawAxis(c, yAxis, true);
		drawAxis(c, xAxis, false);
		c.save();
		c.beginPath();
		c.rect(LEFT, TOP, width - LEFT - RIGHT, height - TOP - BOTTOM);
		c.clip();
		for (int i = 0; i < datasets.size() && !renderers.isEmpty(); i++) {
			renderer(i).draw(c, datasets.get(i), xAxis, yAxis);
		}
		c.restore();
		c.setTextAlign(Context2d.TextAlign.CENTER);
		c.setTextBaseline(Context2d.TextBaseline.BOTTOM);
		c.fillText(plot.getTitle(), (LEFT + width - RIGHT) / 2.0, TOP - 4);
	}

	private void drawAxis(Context2d c, ChartAxis axis, boolean vertical) {
		RenderProperties p = axis.getProperties();
		c.setFont(p.getFontSize() + "px " + (p.getFontFamily() == null ? "sans-serif" : p.getFontFamily()));
		c.setFillStyle(CssColor.of(p.getFillColor(), "#444"));
		c.setStrokeStyle("#E4E4E4");
		c.setLineWidth(1);
		c.setTextAlign(vertical ? Context2d.TextAlign.RIGHT : Context2d.TextAlign.CENTER);
		c.setTextBaseline(vertical ? Context2d.TextBaseline.MIDDLE : Context2d.TextBaseline.TOP);
		double[] ticks = axis.getTicks();
		double step = ticks.length > 1 ? ticks[1] - ticks[0] : 1;
		c.beginPath();
		for (double tick : ticks) {
			double px = Math.round(axis.toPixel(tick)) + 0.5;
			String label = axis.getFormat().format(tick, step);
			if (vertical) {
				c.moveTo(LEFT, px);
				c.lineTo(width - RIGHT, px);
				c.fillText(label, LEFT - 4, px);
			} else {
				c.moveTo(px, height - BOTTOM);
				c.lineTo(px, height - BOTTOM + 3);
				double half = c.measureText(label).getWidth() / 2;
				c.fillText(label, Math.min(Math.max(px, half), width - half), height - BOTTOM + 4);
			}
		}
		c.stroke();
		c.setStrokeStyle(CssColor.of(p.getStrokeColor(), "#444"));
		c.beginPath();
		c.moveTo(LEFT + 0.5, vertical ? TOP : height - BOTTOM + 0.5);
		c.lineTo(vertical ? LEFT + 0.5 : width - RIGHT, height - BOTTOM + 0.5);
		c.stroke();
		c.setTextAlign(vertical ? Context2d.TextAlign.LEFT : Context2d.TextAlign.RIGHT);
		c.setTextBaseline(Context2d.TextBaseline.BOTTOM);
		c.fillText(axis.getTitle(), vertical ? 4 : width - RIGHT - 2, vertical ? TOP - 4 : height - BOTTOM - 2);
	}

	private StackAreaRenderer renderer(int i) {
		return renderers.get(Math.min(i, renderers.size() - 1));
	}

	private DoubleRange dataRange() {
		DoubleRange range = null;
		for (XYDataset dataset : datasets) {
			for (XYSeries series : dataset.getAllSeries()) {
				if (series.getValueCount() > 0) {
					DoubleRange r = dataset.getDatasetRange();
					range = range == null ? r : new DoubleRange(Math.min(range.getLowerBound(), r.getLowerBound()),
							Math.max(range.getUpperBound(), r.getUpperBound()));
					break;
				}
			}
		}
		return range == null ? new DoubleRange(0, 1) : range;
	}

	private boolean inPlot(int x, int y) {
		return width > 0 && x >= LEFT && x <= width - RIGHT && y >= TOP && y <= height - BOTTOM;
	}

	private int relX(MouseEvent<?> e) {
		return Math.max(LEFT, Math.min(width - RIGHT, e.getRelativeX(canvas.getElement())));
	}

	private void endDrag() {
		dragStart = -1;
		selection.setVisible(false);
	}

	private void zoomIn(double x1, double x2) {
		ZoomInEvent event = new ZoomInEvent(x1, x2);
		fireEvent(event);
		zooms.addLast(event.isCancelled() ? null : new DoubleRange(x1, x2));
		zoomOutLink.setVisible(true);
		if (!event.isCancelled()) {
			draw();
		}
	}

	private void zoomOut() {
		if (zooms.isEmpty()) {
			return;
		}
		// removed before the event, as handlers may reset the zoom depth
		DoubleRange undone = zooms.removeLast();
		zoomOutLink.setVisible(!zooms.isEmpty());
		fireEvent(new ZoomOutEvent());
		if (undone != null) {
			draw();
		}
	}
}
