/*
 * Stand-in for the collector service's value provider of syslog messages (the collector is not
 * part of this module).
 */
package rs.zendenix.icmynet.multilog.syslog;

import rs.zendenix.icmynet.model.filter.provider.AbstractValueProvider;
import rs.zendenix.icmynet.model.multilog.SyslogMessage;
import rs.zendenix.icmynet.view.framework.shared.MultilogFieldKeys;

/**
 * Gives a syslog message's value of each criterion field.
 */
public class SyslogAlarmValueProvider extends AbstractValueProvider<String, SyslogMessage> {

	private static final SyslogAlarmValueProvider instance = new SyslogAlarmValueProvider();

	public static SyslogAlarmValueProvider getInstance() {
		return instance;
	}

	/**
	 * @return the exporter address, the severity, the facility or the text; null for a field a
	 *         syslog message has not
	 */
	@Override
	public Object getValue(String field, SyslogMessage message) {
		switch (MultilogFieldKeys.valueOf(field)) {
		case SRC_IP:
			return message.getExporterAddress();
		case SEVERITY:
			return message.getSeverity();
		case FACILITY:
			return message.getFacility();
		case MESSAGE:
			return message.getMessage();
		default:
			return null;
		}
	}
}
