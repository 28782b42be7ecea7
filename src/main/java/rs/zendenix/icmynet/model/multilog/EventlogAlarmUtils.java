package rs.zendenix.icmynet.model.multilog;

/**
 * Ties the events the alarm engine raises to the eventlog alarm that raised them.
 */
public class EventlogAlarmUtils {

	/**
	 * Events of an eventlog alarm carry the source descriptor "eventlogAlarm:&lt;id&gt;:&lt;exporter&gt;".
	 *
	 * @return the LIKE pattern that matches the source descriptors of the alarm's events
	 */
	public static String getAlarmSrcDescForAlarmId(Long id) {
		// The colon after the id keeps alarm 1 from matching the events of alarms 10, 11 and so
		// on.
		return "eventlogAlarm:" + id + ":%";
	}
}
