/*
 * Stand-in for the host platform's event query result (the host is not part of this module).
 */
package rs.zendenix.icmynet.manager.event;

import java.util.List;

import rs.zendenix.icmynet.model.event.Event;

/**
 * The events an event query found.
 */
public class EventQueryResult {

	private List<Event> events;

	public EventQueryResult(List<Event> events) {
		this.events = events;
	}

	public List<Event> getEvents() {
		return events;
	}
}
