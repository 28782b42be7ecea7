/*
 * Reply to the alarm remove command, holding an id under the name removed and an optional RMI
 * error text; both stay null unless a constructor or setter fills them.
 */
package rs.zendenix.icmynet.multilog.client.commands;

import rs.zendenix.icmynet.view.framework.client.service.command.Response;

public class EventlogAlarmRemoveResponse extends Response {
	private static final long serialVersionUID = 1L;

	private Long removed;
	/**
	 * Null unless setRmiError is called; nothing here ties it to the removed id.
	 */
	private String rmiError;

	/**
	 * Default constructor.
	 */
	public EventlogAlarmRemoveResponse() {
		super();
	}

	/**
	 * Initializing constructor.
	 * 
	 * @param id
	 */
	public EventlogAlarmRemoveResponse(Long id) {
		super();
		this.removed = id;
	}

	/**
	 * @return the removed
	 */
	public Long getRemovedId() {
		return removed;
	}

	/**
	 * @param id
	 *            the removed ID
	 */
	public void setRemovedId(Long id) {
		this.removed = id;
	}
	
	public String getRmiError() {
		return rmiError;
	}
	
	public void setRmiError(String rmiError) {
		this.rmiError = rmiError;
	}

}
