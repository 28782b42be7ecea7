/*
 * Stand-in for the host platform's filter rule command (the host is not part of this module).
 */
package rs.zendenix.icmynet.commons.filteraction.client;

import java.util.ArrayList;

import rs.zendenix.icmynet.view.framework.client.service.aa.SecureSession;
import rs.zendenix.icmynet.view.framework.client.service.command.Command;

/**
 * Reads, or replaces, the filter rules of one type of a module. The answer holds the stored rules.
 */
public class FilterRulesCommand extends Command<FilterRulesResponse> {

	private static final long serialVersionUID = 1L;

	private String module;
	private String type;
	private ArrayList<String> rules;

	/**
	 * For serialization only.
	 */
	public FilterRulesCommand() {
	}

	/**
	 * @param session the user's session
	 * @param module the module whose rules these are, for example "eventlog"
	 * @param type the kind of rules, for example "SYSLOG"
	 * @param rules the new rules in order, each in prefix notation; null to only read them
	 */
	public FilterRulesCommand(SecureSession session, String module, String type, ArrayList<String> rules) {
		super(session);
		this.module = module;
		this.type = type;
		this.rules = rules;
		if (rules != null) {
			setActionType(ActionType.WRITE);
			setLogLevel(LogLevel.INFO);
		}
	}

	/**
	 * @return the module whose rules these are
	 */
	public String getModule() {
		return module;
	}

	/**
	 * @return the kind of rules
	 */
	public String getType() {
		return type;
	}

	/**
	 * @return the new rules in prefix notation, null when only reading
	 */
	public ArrayList<String> getRules() {
		return rules;
	}
}
