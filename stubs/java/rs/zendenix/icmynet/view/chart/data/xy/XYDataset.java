/*
 * Stand-in for the host platform's chart dataset (the host is not part of this module).
 */
package rs.zendenix.icmynet.view.chart.data.xy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rs.zendenix.icmynet.view.chart.data.common.DoubleRange;
import rs.zendenix.icmynet.view.chart.render.RenderProperties;

/**
 * A keyed group of XY series, each with the properties it is drawn with.
 */
public class XYDataset implements Serializable {

	private static final long serialVersionUID = 1L;

	private String key;
	private ArrayList<XYSeries> series = new ArrayList<XYSeries>();
	private HashMap<String, RenderProperties> properties = new HashMap<String, RenderProperties>();

	/**
	 * For serialization only.
	 */
	public XYDataset() {
	}

	/**
	 * @param key identifies the dataset
	 */
	public XYDataset(String key) {
		this.key = key;
	}

	/**
	 * @return the key given at construction
	 */
	public String getKey() {
		return key;
	}

	/**
	 * Appends a series and remembers its properties under the series key. A later series with the
	 * same key replaces the earlier one's properties.
	 *
	 * @param newSeries the series to add
	 * @param seriesProperties how the series is drawn; may be null
	 */
	public void addSeriesWithProperties(XYSeries newSeries, RenderProperties seriesProperties) {
		series.add(newSeries);
		properties.put(newSeries.getKey(), seriesProperties);
	}

	/**
	 * @return the series in the order they were added; the live list, not a copy
	 */
	public List<XYSeries> getAllSeries() {
		return series;
	}

	/**
	 * @param seriesKey the key of a series in this dataset
	 * @return the properties the series was added with, or null for an unknown key
	 */
	public RenderProperties getProperties(String seriesKey) {
		return properties.get(seriesKey);
	}

	/**
	 * The x range covered by all points of all series. An {@link XYSample} covers its x up to its
	 * sample end, so with a positive delta the last sample's x lies strictly inside the range;
	 * any other data point covers only its x.
	 *
	 * @return the covered range; [0, 0] when the dataset holds no points, never null
	 */
	public DoubleRange getDatasetRange() {
		boolean found = false;
		double lower = 0;
		double upper = 0;
		for (XYSeries nextSeries : series) {
			for (XYDatapoint point : nextSeries.getValues()) {
				double start = point.getX();
				double end = point instanceof XYSample ? ((XYSample) point).getSampleEnd() : start;
				double low = Math.min(start, end);
				double high = Math.max(start, end);
				if (!found || low < lower) {
					lower = low;
				}
				if (!found || high > upper) {
					upper = high;
				}
				found = true;
			}
		}
		return new DoubleRange(lower, upper);
	}
}
