/*
 * Stand-in for the host platform's response base class (the host is not part of this module).
 */
package rs.zendenix.icmynet.view.framework.client.service.command;

import java.io.Serializable;

/**
 * The answer of a command handler.
 */
public abstract class Response implements Serializable {

	private static final long serialVersionUID = 1L;

	protected boolean success;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}
}
