package rs.zendenix.icmynet.multilog.shared;

import com.google.gwt.i18n.client.NumberFormat;

import java.io.Serializable;

/**
 * Holds display statistics for one series. The string getters format values with a metric prefix
 * and one decimal digit.
 */
public class MultilogPerformanceSummary implements Serializable {

	/**
	 * Serial version of this class.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Default units for metric prefixes.
	 */
	private static final String[] units = { " ", " k", " M", " G", " T" };

	/**
	 * Summary label.
	 */
	private String label;
	
	/**
	 * Summary tooltip.
	 */
	private String tooltip;

	/**
	 * Summary color.
	 */
	private String color;

	/**
	 * Minimum value.
	 */
	private Double min;

	/**
	 * Maximum value.
	 */
	private Double max;

	/**
	 * Average value.
	 */
	private Double avg;
	
	/**
	 * Total value.
	 */
	private Double total;

	/**
	 * Default constructor.
	 */
	public MultilogPerformanceSummary() {

	}

	/**
	 * Constructor for performance summary.
	 * 
	 * @param label
	 * @param tooltip
	 * @param color
	 * @param min
	 * @param max
	 * @param avg
	 * @param total
	 */
	public MultilogPerformanceSummary(String label, String tooltip, String color, Double min, Double max, Double avg, Double total) {
		this.label = label;
		this.tooltip = tooltip;
		this.color = color;
		this.min = min;
		this.max = max;
		this.avg = avg;
		this.total = total;
	}

	/**
	 * Gets Multilog summary label.
	 * 
	 * @return
	 */
	public String getLabel() {
		return label;
	}

	/**
	 * Sets Multilog summary label.
	 * 
	 * @param label
	 */
	public void setLabel(String label) {
		this.label = label;
	}

	/**
	 * Gets Multilog summary tooltip.
	 * 
	 * @return
	 */
	public String getTooltip() {
		return tooltip;
	}

	/**
	 * Sets Multilog summary tooltip.
	 * 
	 * @param tooltip
	 */
	public void setTooltip(String tooltip) {
		this.tooltip = tooltip;
	}

	/**
	 * Gets Multilog summary color.
	 * 
	 * @return
	 */
	public String getColor() {
		return color;
	}
	
	/**
	 * Sets Multilog summary color.
	 * 
	 * @param color
	 */
	public void setColor(String color) {
		this.color = color;
	}

	/**
	 * Gets summary minimum.
	 * 
	 * @return
	 */
	public double getMin() {
		// This unboxes the Double field and throws NullPointerException if min was never set. The
		// same applies to getMax and getAvg.
		return min;
	}

	/**
	 * Gets summary minimum.
	 * 
	 * @return
	 */
	public String getMinimum() {
		return convert(min);
	}

	/**
	 * Sets summary minimum.
	 * 
	 * @param min
	 */
	public void setMin(double min) {
		this.min = min;
	}

	/**
	 * Gets summary maximum.
	 * 
	 * @return
	 */
	public double getMax() {
		return max;
	}

	/**
	 * Gets summary maximum.
	 * 
	 * @return
	 */
	public String getMaximum() {
		return convert(max);
	}

	/**
	 * Sets summary maximum.
	 * 
	 * @param max
	 */
	public void setMax(double max) {
		this.max = max;
	}

	/**
	 * Gets summary average.
	 * 
	 * @return
	 */
	public double getAvg() {
		return avg;
	}

	/**
	 * Gets summary average.
	 * 
	 * @return
	 */
	public String getAverage() {
		if (total != null) {
			// Both values are truncated to long before the percentage is computed. For example,
			// avg 25.7 and total 200 give 25/200 = "(12.5 %)". An avg below 1 becomes 0 and shows
			// "(0.0 %)".
			return convert(avg) + " " + getPercentage(avg.longValue(), total.longValue());
		} else {
			return convert(avg);
		}
	}

	/**
	 * Sets summary average.
	 * 
	 * @param avg
	 */
	public void setAvg(double avg) {
		this.avg = avg;
	}

	/**
	 * Convert a data number to a larger unit.
	 * 
	 * @param data
	 * @return
	 */
	private String convert(Double data) {
		NumberFormat oneDecimalDigit = NumberFormat.getFormat("#0.0");

		// Check for NaN
		if (data.isNaN()) {
			// NaN is checked first. Every comparison with NaN is false, so without this it would
			// reach the format call.
			return "-";
		}

		int counter = 0;
		// Divides by 1000 only while the value is strictly above 1000, up to the last prefix, T.
		// For example, 2,500,000 becomes 2.5 with " M", while exactly 1000 stays unscaled. Values
		// beyond the T range are not scaled further.
		while (data > 1000 && counter < units.length - 1) {
			data = data / 1000;
			counter++;
		}

		// Only an exact zero takes this branch, and it gets no unit suffix.
		if (data == 0) {
			return "0.0 ";
		}
		// small and negative values are shown as "< 0.1"
		else if (data < 0.1) {
			return "< 0.1" + units[counter];
		} else {
			return oneDecimalDigit.format(data) + " " + units[counter];
		}
	}

	/**
	 * Gets percentage for Multilog summary average value.
	 * 
	 * @param value
	 * @param total
	 * @return
	 */
	private String getPercentage(Long value, Long total) {
		// A zero total would otherwise divide to NaN or Infinity.
		if (total == 0) {
			return "(0.0 %)";
		} else if (value == 0) {
			return "(0.0 %)";
		} else {
			Double p = (double) value / total * 100.0;

			// The comparison is strict, so a ratio of exactly 0.1 % is shown as "<0.1 %".
			if (p > 0.1) {
				NumberFormat oneDecimalDigit = NumberFormat.getFormat("#0.0");
				return "(" + oneDecimalDigit.format(p) + " %)";
			} else {
				return "(<0.1 %)";
			}
		}
	}
}
