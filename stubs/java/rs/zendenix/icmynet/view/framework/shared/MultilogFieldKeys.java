/*
 * Stand-in for the host platform's event log field keys (the host is not part of this module).
 */
package rs.zendenix.icmynet.view.framework.shared;

/**
 * Names of the message fields that filter and alarm criteria can test. The {@link #name()} of a
 * key is the field name written into a criterion.
 */
public enum MultilogFieldKeys {
	/** Source address of a syslog message or trap, an IPAddress value. */
	SRC_IP,
	/** Syslog severity 0 to 7, an Integer value. */
	SEVERITY,
	/** Syslog facility 0 to 23, an Integer value. */
	FACILITY,
	/** Syslog message text, a String value. */
	MESSAGE,
	/** Trap OID in dotted form, a String value. */
	TRAP_OID,
	/** Trap variable bindings as text, a String value. */
	VAR_BINDINGS
}
