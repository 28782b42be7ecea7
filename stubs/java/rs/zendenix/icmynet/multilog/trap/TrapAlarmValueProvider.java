/*
 * Stand-in for the collector service's value provider of SNMP traps (the collector is not part
 * of this module).
 */
package rs.zendenix.icmynet.multilog.trap;

import rs.zendenix.icmynet.model.filter.provider.AbstractValueProvider;
import rs.zendenix.icmynet.model.multilog.SnmpTrapMessage;
import rs.zendenix.icmynet.view.framework.shared.MultilogFieldKeys;

/**
 * Gives a trap's value of each criterion field.
 */
public class TrapAlarmValueProvider extends AbstractValueProvider<String, SnmpTrapMessage> {

	private static final TrapAlarmValueProvider instance = new TrapAlarmValueProvider();

	public static TrapAlarmValueProvider getInstance() {
		return instance;
	}

	/**
	 * @return the exporter address, the trap OID or the variable bindings text; null for a field
	 *         a trap has not
	 */
	@Override
	public Object getValue(String field, SnmpTrapMessage message) {
		switch (MultilogFieldKeys.valueOf(field)) {
		case SRC_IP:
			return message.getExporterAddress();
		case TRAP_OID:
			return message.getTrapOid();
		case VAR_BINDINGS:
			return message.getMessage();
		default:
			return null;
		}
	}
}
