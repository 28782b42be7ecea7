package rs.zendenix.icmynet.model.multilog;

/**
 * The unit of an eventlog alarm's message rate limit.
 */
public enum EventLogAlarmPeriodType {
	/**
	 * Stored by name in PERIOD_TYPE, so renaming a constant breaks stored alarms.
	 */
	PER_SECOND, PER_MINUTE, PER_HOUR
}
