/*
 * Stand-in for the host platform's pie chart data (the host is not part of this module).
 */
package rs.zendenix.icmynet.chart.data;

import java.util.ArrayList;
import java.util.List;

import rs.zendenix.icmynet.chart.renderer.PieRenderer;

/**
 * The slices of a pie, in drawing order (clockwise from 12 o'clock), and the renderer that draws
 * them.
 */
public class PieDataset {

	private final PieRenderer renderer;
	private final List<PieDatapoint> datapoints = new ArrayList<PieDatapoint>();

	/**
	 * @param renderer draws the slices
	 */
	public PieDataset(PieRenderer renderer) {
		this.renderer = renderer;
	}

	/**
	 * @return the renderer given at construction
	 */
	public PieRenderer getRenderer() {
		return renderer;
	}

	/**
	 * @param datapoint a slice to add at the end
	 */
	public void addDatapoint(PieDatapoint datapoint) {
		datapoints.add(datapoint);
	}

	/**
	 * @return the slices; the live list
	 */
	public List<PieDatapoint> getDatapoints() {
		return datapoints;
	}

	/**
	 * Removes all slices; the renderer keeps its slice colours.
	 */
	public void clear() {
		datapoints.clear();
	}
}
