/*
 * Reply that adds no fields; the boolean constructor writes straight into the success field
 * inherited from Response, which the default constructor leaves as it is.
 */
package rs.zendenix.icmynet.multilog.client.commands;

import rs.zendenix.icmynet.view.framework.client.service.command.Response;

public class NotifyConfigurationChangeResponse extends Response {
	private static final long serialVersionUID = 1L;

	public NotifyConfigurationChangeResponse() {
		super();
	}

	/**
	 * @param success sets the inherited success flag
	 */
	public NotifyConfigurationChangeResponse(boolean success) {
		super();
		this.success = success;
	}

}
