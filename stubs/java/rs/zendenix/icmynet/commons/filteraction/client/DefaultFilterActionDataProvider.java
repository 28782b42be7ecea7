/*
 * Stand-in for the host platform's filter rule storage client (the host is not part of this module).
 */
package rs.zendenix.icmynet.commons.filteraction.client;

import java.util.ArrayList;

import rs.zendenix.icmynet.view.framework.client.Framework;
import rs.zendenix.icmynet.view.framework.client.service.ServiceResponse;
import rs.zendenix.icmynet.view.framework.client.service.aa.SecureSession;

/**
 * Reads and stores filter rules on the server with {@link FilterRulesCommand}.
 */
public class DefaultFilterActionDataProvider {

	private final SecureSession session;

	/**
	 * @param session the session the commands are sent in
	 */
	public DefaultFilterActionDataProvider(SecureSession session) {
		this.session = session;
	}

	/**
	 * @param module the module whose rules to read
	 * @param type the kind of rules
	 * @param callback receives the stored rules
	 */
	public void load(String module, String type, ServiceResponse<FilterRulesResponse> callback) {
		Framework.execute(new FilterRulesCommand(session, module, type, null), callback);
	}

	/**
	 * @param module the module whose rules to replace
	 * @param type the kind of rules
	 * @param rules all rules, in order, in prefix notation
	 * @param callback receives the stored rules
	 */
	public void save(String module, String type, ArrayList<String> rules, ServiceResponse<FilterRulesResponse> callback) {
		Framework.execute(new FilterRulesCommand(session, module, type, rules), callback);
	}
}
