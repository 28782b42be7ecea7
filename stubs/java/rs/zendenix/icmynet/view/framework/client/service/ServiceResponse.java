/*
 * Stand-in for the host platform's command callback (the host is not part of this module).
 */
package rs.zendenix.icmynet.view.framework.client.service;

import rs.zendenix.icmynet.view.framework.client.Framework;
import rs.zendenix.icmynet.view.framework.client.message.MessageEvent;
import rs.zendenix.icmynet.view.framework.client.message.MessageType;

/**
 * Receives the answer to a command: onResponse or onFailure, then onComplete.
 */
public abstract class ServiceResponse<R> {

	/**
	 * @param result the handler's response
	 */
	public abstract void onResponse(R result);

	/**
	 * Shows the failure as a CRITICAL message.
	 *
	 * @param caught what went wrong
	 */
	public void onFailure(Throwable caught) {
		String text = caught.getMessage();
		Framework.fireEvent(new MessageEvent(MessageType.CRITICAL, text == null ? caught.toString() : text));
	}

	/**
	 * Called after onResponse or onFailure; does nothing by default.
	 */
	public void onComplete() {
	}
}
