/*
 * Stand-in for the host platform's chart series (the host is not part of this module).
 */
package rs.zendenix.icmynet.view.chart.data.xy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An ordered list of data points identified by a key, kept as text.
 */
public class XYSeries implements Serializable {

	private static final long serialVersionUID = 1L;

	private String key;
	private ArrayList<XYDatapoint> values = new ArrayList<XYDatapoint>();

	/**
	 * For serialization only.
	 */
	public XYSeries() {
	}

	/**
	 * @param key identifies the series within its dataset; a String or an Integer
	 */
	public XYSeries(Object key) {
		this.key = String.valueOf(key);
	}

	/**
	 * @return the text of the key given at construction
	 */
	public String getKey() {
		return key;
	}

	/**
	 * Appends a data point at the end of the series.
	 *
	 * @param value the point to add
	 */
	public void addValue(XYDatapoint value) {
		values.add(value);
	}

	/**
	 * @return the data points in the order they were added; the live list, not a copy
	 */
	public List<XYDatapoint> getValues() {
		return values;
	}

	/**
	 * @return the number of data points
	 */
	public int getValueCount() {
		return values.size();
	}
}
