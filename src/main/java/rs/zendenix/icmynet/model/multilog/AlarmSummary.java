package rs.zendenix.icmynet.model.multilog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import rs.zendenix.icmynet.model.event.Event;

/**
 * The alarm events a message matched, grouped by their severity: the event ids and the names of
 * the alarms that raised them.
 */
public class AlarmSummary implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Both maps always have the same keys, in ascending severity order. Position i in an ids list
	 * and in the matching names list belongs to the same event.
	 */
	private TreeMap<Integer, ArrayList<Long>> ids = new TreeMap<Integer, ArrayList<Long>>();
	private TreeMap<Integer, ArrayList<String>> names = new TreeMap<Integer, ArrayList<String>>();
	private int size;

	/**
	 * Adds an event under its severity.
	 */
	public void addEvent(Event event) {
		Integer severity = event.getSeverity();
		if (!ids.containsKey(severity)) {
			ids.put(severity, new ArrayList<Long>());
			names.put(severity, new ArrayList<String>());
		}
		ids.get(severity).add(event.getId());
		names.get(severity).add(event.getActivatorDescription());
		// Counts every added event, including repeated ids.
		size++;
	}

	/**
	 * @return the number of events
	 */
	public int size() {
		return size;
	}

	/**
	 * @return the number of different severities among the events
	 */
	public int getSeverityCount() {
		return ids.size();
	}

	/**
	 * @return the lowest severity among the events, the only one when there is one
	 */
	public int getSingleSeverity() {
		// Throws NoSuchElementException when no event was added.
		return ids.firstKey();
	}

	/**
	 * @return the ids of the events of the severity, null when there is none
	 */
	public List<Long> getBySeverity(int severity) {
		// Returns the live list, so changing it changes this summary.
		return ids.get(severity);
	}

	/**
	 * @return the names of the alarms with events of the severity, comma separated
	 */
	public String getConditionBySeverity(int severity) {
		StringBuilder sb = new StringBuilder();
		if (names.containsKey(severity)) {
			for (String name : names.get(severity)) {
				// Joins the names, e.g. "a, b", and gives an empty string for a severity with no
				// events.
				sb.append(sb.length() > 0 ? ", " : "").append(name);
			}
		}
		return sb.toString();
	}

	/**
	 * @return one line per severity: its name and the names of its alarms
	 */
	public String getConditions() {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<Integer, ArrayList<String>> entry : names.entrySet()) {
			// Lines are separated by "\n", with none after the last one, in ascending severity
			// order.
			sb.append(sb.length() > 0 ? "\n" : "").append(MultilogUtils.getSeverity(entry.getKey())).append(": ")
					.append(getConditionBySeverity(entry.getKey()));
		}
		return sb.toString();
	}
}
