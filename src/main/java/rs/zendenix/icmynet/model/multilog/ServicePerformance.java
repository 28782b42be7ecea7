package rs.zendenix.icmynet.model.multilog;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * The counters of the collector service over one 5-minute interval that ends at its time, with
 * their rates per second.
 */
@MappedSuperclass
public abstract class ServicePerformance {

	/**
	 * The length of the interval of one row, in seconds.
	 */
	public static final double INTERVAL_SECONDS = 300d;

	/**
	 * Generated by the database on insert, so it is null until the row is persisted.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	/**
	 * Every row needs a time, which marks the end of its interval.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "TIME", nullable = false)
	private Date time;

	@Column(name = "PROCESSED")
	private long processed;

	@Column(name = "FILTERED")
	private long filtered;

	@Column(name = "OBFUSCATED")
	private long obfuscated;

	/**
	 * No-argument constructor for JPA to build rows it loads.
	 */
	protected ServicePerformance() {
	}

	protected ServicePerformance(Date time, long processed, long filtered, long obfuscated) {
		this.time = time;
		this.processed = processed;
		this.filtered = filtered;
		this.obfuscated = obfuscated;
	}

	/**
	 * @return the end of the interval
	 */
	public Date getTime() {
		return time;
	}

	/**
	 * @return the messages stored
	 */
	public long getProcessed() {
		return processed;
	}

	public double getProcessedPerSecond() {
		// Assumes a full 300 s interval: 600 messages give 2.0 per second.
		return processed / INTERVAL_SECONDS;
	}

	/**
	 * @return the messages rejected by the filters
	 */
	public long getFiltered() {
		return filtered;
	}

	public double getFilteredPerSecond() {
		// 30 filtered messages give 0.1 per second.
		return filtered / INTERVAL_SECONDS;
	}

	/**
	 * @return the messages obfuscated for the licence limit
	 */
	public long getObfuscated() {
		return obfuscated;
	}

	public double getObfuscatedPerSecond() {
		return obfuscated / INTERVAL_SECONDS;
	}
}
