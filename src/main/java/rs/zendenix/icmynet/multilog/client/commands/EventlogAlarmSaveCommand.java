/*
 * Carries a request to save one event log alarm, pairing the alarm with a text describing its
 * previous activator, and is typed so that its reply is an EventlogAlarmSaveResponse.
 */
package rs.zendenix.icmynet.multilog.client.commands;

import rs.zendenix.icmynet.model.multilog.EventlogAlarm;
import rs.zendenix.icmynet.view.framework.client.service.aa.SecureSession;
import rs.zendenix.icmynet.view.framework.client.service.command.Command;

public class EventlogAlarmSaveCommand extends Command<EventlogAlarmSaveResponse> {

	private static final long serialVersionUID = 1L;

	private EventlogAlarm alarm;
	private String previousActivatorDesc;

	public EventlogAlarmSaveCommand() {
	}

	/**
	 * Hands the session to the superclass, then marks the command as a write action logged at
	 * warning level; the empty constructor does neither here and leaves both fields null until the
	 * setters run.
	 */
	public EventlogAlarmSaveCommand(final SecureSession session, EventlogAlarm alarm, String previousActivatorDesc) {
		super(session);
		this.alarm = alarm;
		this.previousActivatorDesc = previousActivatorDesc;
		setActionType(ActionType.WRITE);
		setLogLevel(LogLevel.WARN);
	}

	/**
	 * @return the alarm to be saved
	 */
	public EventlogAlarm getAlarm() {
		return alarm;
	}

	/**
	 * @param alarm the alarm to be saved
	 */
	public void setAlarm(EventlogAlarm alarm) {
		this.alarm = alarm;
	}

	public String getPreviousActivatorDesc() {
		return previousActivatorDesc;
	}

	public void setPreviousActivatorDesc(String previousActivatorDesc) {
		this.previousActivatorDesc = previousActivatorDesc;
	}
	
}
