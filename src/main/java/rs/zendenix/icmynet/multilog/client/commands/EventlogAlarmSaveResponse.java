/*
 * Reply holding an eventlog alarm, read and written through getSavedAlarm and setSavedAlarm,
 * together with an optional RMI error text.
 */
package rs.zendenix.icmynet.multilog.client.commands;

import rs.zendenix.icmynet.model.multilog.EventlogAlarm;
import rs.zendenix.icmynet.view.framework.client.service.command.Response;

public class EventlogAlarmSaveResponse extends Response {
	private static final long serialVersionUID = 1L;

	private EventlogAlarm saved;
	/**
	 * Kept apart from the alarm, so a response may carry either, both or neither.
	 */
	private String rmiError;

	/**
	 * Default constructor.
	 */
	public EventlogAlarmSaveResponse() {
		super();
	}

	/**
	 * Initializing constructor.
	 * 
	 * @param saved
	 */
	public EventlogAlarmSaveResponse(EventlogAlarm saved) {
		super();
		// Stores the given alarm reference as it is; the error stays null.
		this.saved = saved;
	}

	/**
	 * @return the saved
	 */
	public EventlogAlarm getSavedAlarm() {
		return saved;
	}

	/**
	 * @param saved the saved alarm
	 */
	public void setSavedAlarm(EventlogAlarm saved) {
		this.saved = saved;
	}
	
	/**
	 * @return the rmiError
	 */
	public String getRmiError() {
		return rmiError;
	}
	
	public void setRmiError(String rmiError) {
		this.rmiError = rmiError;
	}

}
