/*
 * Stand-in for the host platform's timeframe value (the host is not part of this module).
 */
package rs.zendenix.icmynet.view.commons.util.state;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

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

	/**
	 * Timeframes are equal when their start and end are (a view tells the timeframes it zoomed
	 * into from others by this).
	 */
	@Override
	public boolean equals(Object o) {
		return o instanceof Timeframe && Objects.equals(start, ((Timeframe) o).start) && Objects.equals(end, ((Timeframe) o).end);
	}

	@Override
	public int hashCode() {
		return Objects.hash(start, end);
	}
}
