package rs.zendenix.icmynet.model.multilog;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * The syslog counters of the collector service over one 5-minute interval.
 */
@Entity
@Table(name = "SYSLOG_PERFORMANCE")
public class SyslogPerformance extends ServicePerformance {

	@Column(name = "DROPPED")
	private long dropped;

	@Column(name = "TOTAL")
	private long total;

	public SyslogPerformance() {
	}

	public SyslogPerformance(Date time, long processed, long filtered, long dropped, long obfuscated, long total) {
		super(time, processed, filtered, obfuscated);
		this.dropped = dropped;
		this.total = total;
	}

	/**
	 * @return the messages dropped under high load
	 */
	public long getDropped() {
		return dropped;
	}

	public double getDroppedPerSecond() {
		// 150 dropped messages in the 300 s interval give 0.5 per second.
		return dropped / INTERVAL_SECONDS;
	}

	/**
	 * @return all messages received
	 */
	public long getTotal() {
		return total;
	}

	public double getTotalPerSecond() {
		return total / INTERVAL_SECONDS;
	}
}
