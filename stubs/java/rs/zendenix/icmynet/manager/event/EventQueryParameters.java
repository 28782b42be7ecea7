/*
 * Stand-in for the host platform's event query parameters (the host is not part of this module).
 */
package rs.zendenix.icmynet.manager.event;

import java.util.Date;

/**
 * Selects the events of a module and category that are active at some time between start and
 * end, in order of their start time.
 */
public class EventQueryParameters {

	private Date startTime;
	private Date endTime;
	private String filterByModule;
	private String filterByCategory;
	private int sortDirection;

	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public String getFilterByModule() {
		return filterByModule;
	}

	public void setFilterByModule(String filterByModule) {
		this.filterByModule = filterByModule;
	}

	public String getFilterByCategory() {
		return filterByCategory;
	}

	public void setFilterByCategory(String filterByCategory) {
		this.filterByCategory = filterByCategory;
	}

	/**
	 * @return 1 for ascending start times, anything else for descending
	 */
	public int getSortDirection() {
		return sortDirection;
	}

	public void setSortDirection(int sortDirection) {
		this.sortDirection = sortDirection;
	}
}
