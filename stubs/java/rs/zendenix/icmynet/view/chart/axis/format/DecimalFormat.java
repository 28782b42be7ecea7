/*
 * Stand-in for the host platform's chart number label format (the host is not part of this module).
 */
package rs.zendenix.icmynet.view.chart.axis.format;

import com.google.gwt.i18n.client.NumberFormat;

/**
 * Formats numbers with grouping and as many decimals as the tick step needs (up to 3).
 */
public class DecimalFormat implements AxisFormat {

	@Override
	public String format(double value, double step) {
		String pattern = "#,##0";
		for (double s = step; s > 0 && s < 1 && pattern.length() < 9; s *= 10) {
			pattern += pattern.indexOf('.') < 0 ? ".0" : "0";
		}
		return NumberFormat.getFormat(pattern).format(value);
	}
}
