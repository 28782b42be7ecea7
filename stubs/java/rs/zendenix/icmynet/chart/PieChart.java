/*
 * Stand-in for the host platform's pie chart widget (the host is not part of this module).
 */
package rs.zendenix.icmynet.chart;

import com.google.gwt.canvas.client.Canvas;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.Composite;

import java.util.List;

import rs.zendenix.icmynet.chart.data.PieDatapoint;
import rs.zendenix.icmynet.chart.data.PieDataset;
import rs.zendenix.icmynet.chart.event.PieClickEvent;

/**
 * A pie chart of fixed size drawn on a canvas. A click on a slice toggles its selection,
 * deselects the other slices, redraws and fires a {@link PieClickEvent}.
 */
public class PieChart extends Composite {

	private final Canvas canvas = Canvas.createIfSupported();
	private PieDataset dataset;

	/**
	 * @param width the width in pixels
	 * @param height the height in pixels
	 */
	public PieChart(int width, int height) {
		canvas.setCoordinateSpaceWidth(width);
		canvas.setCoordinateSpaceHeight(height);
		canvas.setPixelSize(width, height);
		canvas.getElement().getStyle().setCursor(Style.Cursor.POINTER);
		canvas.addClickHandler(e -> click(e.getRelativeX(canvas.getElement()), e.getRelativeY(canvas.getElement())));
		initWidget(canvas);
	}

	/**
	 * @param dataset the slices to draw at the next {@link #render()}
	 */
	public void setDataset(PieDataset dataset) {
		this.dataset = dataset;
	}

	/**
	 * @param handler told of clicks on slices
	 * @return to remove the handler
	 */
	public HandlerRegistration addPieClickHandler(PieClickEvent.Handler handler) {
		return addHandler(handler, PieClickEvent.TYPE);
	}

	/**
	 * Draws the dataset anew.
	 */
	public void render() {
		canvas.getContext2d().clearRect(0, 0, canvas.getCoordinateSpaceWidth(), canvas.getCoordinateSpaceHeight());
		if (dataset != null) {
			dataset.getRenderer().draw(canvas.getContext2d(), dataset.getDatapoints());
		}
	}

	private void click(int x, int y) {
		if (dataset == null) {
			return;
		}
		List<PieDatapoint> points = dataset.getDatapoints();
		int index = dataset.getRenderer().pieceAt(points, x, y);
		if (index < 0) {
			return;
		}
		PieDatapoint clicked = points.get(index);
		boolean selected = !clicked.isSelected();
		for (PieDatapoint point : points) {
			point.setSelected(false);
		}
		clicked.setSelected(selected);
		render();
		fireEvent(new PieClickEvent(clicked));
	}
}
