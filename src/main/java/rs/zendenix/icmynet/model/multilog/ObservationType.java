package rs.zendenix.icmynet.model.multilog;

/**
 * A part of the collector service's configuration whose change the service is told of.
 */
public enum ObservationType {
	/**
	 * Port, cleanup and filter changes are reported separately for syslog and for traps.
	 */
	SYSLOG_PORT, TRAP_PORT, SYSLOG_CLEANUP, TRAP_CLEANUP, SYSLOG_FILTER, TRAP_FILTER
}
