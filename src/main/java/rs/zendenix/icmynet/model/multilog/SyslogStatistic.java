package rs.zendenix.icmynet.model.multilog;

import java.util.Date;

import rs.zendenix.icmynet.common.address.IPAddress;

/**
 * The number of syslog messages of one exporter and severity in one sample interval.
 */
public class SyslogStatistic {

	/**
	 * Unlike ServicePerformance, this time is the start of the interval.
	 */
	private Date time;
	private IPAddress exporter;
	/**
	 * Wrapper types, so severity and count may be null; check before unboxing.
	 */
	private Integer severity;
	private Long count;

	public SyslogStatistic(Date time, IPAddress exporter, Integer severity, Long count) {
		this.time = time;
		this.exporter = exporter;
		this.severity = severity;
		this.count = count;
	}

	/**
	 * @return the start of the sample interval
	 */
	public Date getTime() {
		return time;
	}

	public IPAddress getExporter() {
		return exporter;
	}

	public Integer getSeverity() {
		return severity;
	}

	public Long getCount() {
		return count;
	}
}
