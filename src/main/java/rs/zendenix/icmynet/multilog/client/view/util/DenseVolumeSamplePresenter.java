/*
 * Maps each DenseVolumeSample sampling level to the text shown for it in the main panel table,
 * taking the wording from the EventLogMessages locale bundle.
 */
package rs.zendenix.icmynet.multilog.client.view.util;

import rs.zendenix.icmynet.multilog.client.locale.EventLogMessages;
import rs.zendenix.icmynet.multilog.shared.DenseVolumeSample;

public class DenseVolumeSamplePresenter {
	
	/**
	 * Returns the localized label for the given dense level
	 * @param dense the sample level to return the label for
	 * @return the localized label
	 */
	public static String getLocalizedLabel(DenseVolumeSample dense) {
		// Levels of a single unit use the singular message with no argument. Levels of several
		// units pass their count as a string to the plural message, for example MINUTE_15 calls
		// mainPanelTableMinutes with "15".
		switch(dense) {
		case DAY_1:
			return EventLogMessages.instance.mainPanelTableDay();
		case HOUR_1:
			return EventLogMessages.instance.mainPanelTableHour();
		case HOUR_6:
			return EventLogMessages.instance.mainPanelTableHours("6");
		case MILLISECOND_1:
			return EventLogMessages.instance.mainPanelTableMillisecond();
		case MILLISECOND_10:
			return EventLogMessages.instance.mainPanelTableMilliseconds("10");
		case MILLISECOND_100:
			return EventLogMessages.instance.mainPanelTableMilliseconds("100");
		case MINUTE_1:
			return EventLogMessages.instance.mainPanelTableMinute();
		case MINUTE_15:
			return EventLogMessages.instance.mainPanelTableMinutes("15");
		case MINUTE_30:
			return EventLogMessages.instance.mainPanelTableMinutes("30");
		case MINUTE_5:
			return EventLogMessages.instance.mainPanelTableMinutes("5");
		case MONTH_1:
			return EventLogMessages.instance.mainPanelTableMonth();
		case SECOND_1:
			return EventLogMessages.instance.mainPanelTableSecond();
		case SECOND_30:
			return EventLogMessages.instance.mainPanelTableSeconds("30");
		case SECOND_5:
			return EventLogMessages.instance.mainPanelTableSeconds("5");
		case WEEK_1:
			return EventLogMessages.instance.mainPanelTableWeek();
		// A level without its own case falls back to the sample's own label(), so it still shows
		// text, just not localized text.
		default:
			return dense.label();
		}
	}

}
