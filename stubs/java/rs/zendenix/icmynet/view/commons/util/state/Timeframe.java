/*
 * Stand-in for the host platform's timeframe value (the host is not part of this module).
 */
package rs.zendenix.icmynet.view.commons.util.state;

import java.io.Serializable;
import java.util.Date;

/**
 * A time interval from start to end.
 */
public class Timeframe implements Serializable {

	private static final long serialVersionUID = 1L;

	private Date start;
	private Date end;

	/**
	 * For serialization only.
	 */
	public Timeframe() {
	}

	public Timeframe(Date start, Date end) {
		this.start = start;
		this.end = end;
	}

	public Date getStart() {
		return start;
	}

	public Date getEnd() {
		return end;
	}

	/**
	 * @return the length in milliseconds
	 */
	public long getDuration() {
		return end.getTime() - start.getTime();
	}
}
