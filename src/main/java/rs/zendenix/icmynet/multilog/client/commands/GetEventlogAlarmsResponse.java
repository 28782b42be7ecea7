package rs.zendenix.icmynet.multilog.client.commands;

import java.util.ArrayList;
import java.util.List;

import rs.zendenix.icmynet.model.multilog.EventlogAlarm;
import rs.zendenix.icmynet.view.framework.client.service.command.Response;

/**
 * When user requests list of alarms on the server, this response returns list of these alarms.
 */

public class GetEventlogAlarmsResponse extends Response {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Starts as an empty list rather than null. A setter call with null replaces it with null.
	 */
	private List<EventlogAlarm> alarms = new ArrayList<EventlogAlarm>();
	/**
	 * Set independently of the list, so it may differ from the list size, for example when only
	 * one page of alarms is returned.
	 */
	private int alarmCount;
	private String rmiError;
	
	public List<EventlogAlarm> getAlarms() {
		return alarms;
	}

	public void setAlarms(List<EventlogAlarm> alarms) {
		this.alarms = alarms;
	}

	/**
	 * @return the alarmCount
	 */
	public int getAlarmCount() {
		return alarmCount;
	}

	/**
	 * @param alarmCount the alarmCount to set
	 */
	public void setAlarmCount(int alarmCount) {
		this.alarmCount = alarmCount;
	}


	public String getRmiError() {
		return rmiError;
	}

	public void setRmiError(String rmiError) {
		this.rmiError = rmiError;
	}
}
