package rs.zendenix.icmynet.model.multilog;

/**
 * The kind of message an eventlog alarm watches; its name is the event category.
 */
public enum EventlogAlarmType {
	/**
	 * Stored by name in ALARM_TYPE. Renaming a constant also changes the event category.
	 */
	SYSLOG, SNMP_TRAP
}
