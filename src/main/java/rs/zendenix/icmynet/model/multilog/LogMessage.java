package rs.zendenix.icmynet.model.multilog;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import rs.zendenix.icmynet.common.address.IPAddress;

/**
 * What syslog messages and traps have alike: the time, the exporter and the text the collector
 * service stored, and the exporter's host name and the alarm events given when they are read.
 */
@MappedSuperclass
public abstract class LogMessage implements Serializable, HasTime, HasEvents {

	private static final long serialVersionUID = 1L;

	/**
	 * As a mapped superclass, this class has no table of its own. Each subclass maps these fields
	 * into its own table.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "TIME", nullable = false)
	private Date time;

	/**
	 * The exporter's address in its text form.
	 */
	@Column(name = "EXPORTER", nullable = false)
	private String exporter;

	@Column(name = "MESSAGE", length = 4096)
	private String message;

	/**
	 * Not stored. It stays null until the reader sets it.
	 */
	@Transient
	private String hostname;

	@Transient
	private AlarmSummary events;

	public Long getId() {
		return id;
	}

	/**
	 * Sets the id of a message read from elsewhere than the database.
	 */
	public void setId(Long id) {
		this.id = id;
	}

	@Override
	public Date getTime() {
		return time;
	}

	public void setTime(Date time) {
		this.time = time;
	}

	/**
	 * @return the address of the device that sent the message
	 */
	public IPAddress getExporterAddress() {
		// Parsed from the stored text on every call.
		return IPAddress.valueOf(exporter);
	}

	public void setExporterAddress(IPAddress exporterAddress) {
		// The column is not nullable. A null address throws NullPointerException here.
		this.exporter = exporterAddress.toString();
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * @return the exporter's host name, when names were asked for
	 */
	public String getHostname() {
		return hostname;
	}

	public void setHostname(String hostname) {
		this.hostname = hostname;
	}

	@Override
	public AlarmSummary getEvents() {
		return events;
	}

	@Override
	public void setEvents(AlarmSummary events) {
		this.events = events;
	}
}
