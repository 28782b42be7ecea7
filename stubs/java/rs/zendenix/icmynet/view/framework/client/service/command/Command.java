/*
 * Stand-in for the host platform's command base class (the host is not part of this module).
 */
package rs.zendenix.icmynet.view.framework.client.service.command;

import java.io.Serializable;

import rs.zendenix.icmynet.view.framework.client.service.aa.SecureSession;

/**
 * A request sent from the browser to a server command handler, answered by a response of type R.
 */
public abstract class Command<R extends Response> implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Whether a command reads or changes server state.
	 */
	public enum ActionType {
		READ, WRITE
	}

	/**
	 * The level the command is logged at.
	 */
	public enum LogLevel {
		DEBUG, INFO, WARN
	}

	private SecureSession session;
	private ActionType actionType = ActionType.READ;
	private LogLevel logLevel = LogLevel.DEBUG;

	public Command() {
	}

	public Command(SecureSession session) {
		this.session = session;
	}

	/**
	 * @return the session the command was sent in
	 */
	public SecureSession getSession() {
		return session;
	}

	public void setSession(SecureSession session) {
		this.session = session;
	}

	public ActionType getActionType() {
		return actionType;
	}

	public void setActionType(ActionType actionType) {
		this.actionType = actionType;
	}

	public LogLevel getLogLevel() {
		return logLevel;
	}

	public void setLogLevel(LogLevel logLevel) {
		this.logLevel = logLevel;
	}
}
