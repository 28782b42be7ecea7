/*
 * Stand-in for the host platform's setup wizard check kinds (the host is not part of this module).
 */
package rs.zendenix.icmynet.model.wizard;

/**
 * The kinds of setup wizard checks.
 */
public enum CheckType {

	/** A syslog message or SNMP trap has reached the server. */
	SYSLOG_RECEIVED_CHECK
}
