package rs.zendenix.icmynet.model.multilog;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * The trap counters of the collector service over one 5-minute interval.
 */
@Entity
@Table(name = "TRAP_PERFORMANCE")
public class TrapPerformance extends ServicePerformance {

	@Column(name = "RECEIVED")
	private long received;

	public TrapPerformance() {
	}

	/**
	 * Here received comes first, while the superclass constructor begins with processed.
	 */
	public TrapPerformance(Date time, long received, long processed, long filtered, long obfuscated) {
		super(time, processed, filtered, obfuscated);
		this.received = received;
	}

	/**
	 * @return all traps received
	 */
	public long getReceived() {
		return received;
	}

	public double getReceivedPerSecond() {
		// 900 traps received give 3.0 per second.
		return received / INTERVAL_SECONDS;
	}
}
