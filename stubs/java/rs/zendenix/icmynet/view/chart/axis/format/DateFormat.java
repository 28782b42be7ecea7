/*
 * Stand-in for the host platform's chart date label format (the host is not part of this module).
 */
package rs.zendenix.icmynet.view.chart.axis.format;

import com.google.gwt.i18n.client.DateTimeFormat;

import java.util.Date;

/**
 * Formats epoch milliseconds as local time: "HH:mm:ss" for steps under a minute, "HH:mm" for
 * steps under a day (a midnight tick shows the date instead), otherwise "MMM dd".
 */
public class DateFormat implements AxisFormat {

	@Override
	public String format(double value, double step) {
		Date date = new Date((long) value);
		String time = DateTimeFormat.getFormat(step < 60000 ? "HH:mm:ss" : "HH:mm").format(date);
		if (step < 86400000 && !time.startsWith("00:00")) {
			return time;
		}
		return DateTimeFormat.getFormat("MMM dd").format(date);
	}
}
