package rs.zendenix.icmynet.model.multilog;

/**
 * A message that carries the alarm events it matched.
 */
public interface HasEvents {

	/**
	 * @return the summary of the matched events
	 */
	AlarmSummary getEvents();

	/**
	 * @param events the summary of the matched events
	 */
	void setEvents(AlarmSummary events);
}
