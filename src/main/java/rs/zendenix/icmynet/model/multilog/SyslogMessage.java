package rs.zendenix.icmynet.model.multilog;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * A syslog message as the collector service stored it.
 */
@Entity
@Table(name = "SYSLOG_MESSAGE")
public class SyslogMessage extends LogMessage {

	private static final long serialVersionUID = 1L;

	/**
	 * Raw number; MultilogUtils.getSeverity gives its name, or its digits outside 0..7.
	 */
	@Column(name = "SEVERITY")
	private int severity;

	/**
	 * Raw number; MultilogUtils.getFacility gives its name, or its digits outside 0..23.
	 */
	@Column(name = "FACILITY")
	private int facility;

	/**
	 * @return the severity 0 (emergency) to 7 (debug)
	 */
	public int getSeverity() {
		return severity;
	}

	public void setSeverity(int severity) {
		this.severity = severity;
	}

	/**
	 * @return the facility 0 to 23
	 */
	public int getFacility() {
		return facility;
	}

	public void setFacility(int facility) {
		this.facility = facility;
	}
}
