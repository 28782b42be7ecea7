/*
 * Stand-in for the host platform's browser date helpers (the host is not part of this module).
 */
package rs.zendenix.icmynet.view.commons.util;

import java.util.Date;

import com.google.gwt.i18n.client.DateTimeFormat;

import rs.zendenix.icmynet.utility.DateFormat;

/**
 * Date parsing in the browser, in the browser's time zone.
 */
public class ClientDateUtil {

	private ClientDateUtil() {
	}

	/**
	 * @param format the format of the text
	 * @param text the date as text, for example "2024-05-01 13:45:00.000"
	 * @return the date, or null when the text is null or does not match the format
	 */
	public static Date parseString(DateFormat format, String text) {
		if (text == null) {
			return null;
		}
		try {
			return DateTimeFormat.getFormat(format.getPattern()).parseStrict(text.trim());
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
