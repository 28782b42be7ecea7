/*
 * Stand-in for the host platform's filter rule response (the host is not part of this module).
 */
package rs.zendenix.icmynet.commons.filteraction.client;

import java.util.ArrayList;

import rs.zendenix.icmynet.view.framework.client.service.command.Response;

/**
 * The stored filter rules, in order and in prefix notation; on failure, the error text.
 */
public class FilterRulesResponse extends Response {

	private static final long serialVersionUID = 1L;

	private ArrayList<String> rules = new ArrayList<String>();
	private String error;

	/**
	 * @return the stored rules (empty when there are none)
	 */
	public ArrayList<String> getRules() {
		return rules;
	}

	/**
	 * @param rules the stored rules
	 */
	public void setRules(ArrayList<String> rules) {
		this.rules = rules;
	}

	/**
	 * @return why the command failed, null when it succeeded
	 */
	public String getError() {
		return error;
	}

	/**
	 * @param error why the command failed
	 */
	public void setError(String error) {
		this.error = error;
	}
}
