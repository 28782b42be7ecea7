/*
 * Stand-in for the host platform's event entity; the host's alarm engine that raises events is
 * not rebuilt.
 */
package rs.zendenix.icmynet.model.event;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import rs.zendenix.icmynet.common.address.IPAddress;

/**
 * An event an alarm raised: active from its start time until its end time (null while active).
 */
@Entity
@Table(name = "EVENT")
public class Event implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	@Column(name = "MODULE")
	private String module;

	@Column(name = "CATEGORY")
	private String category;

	@Column(name = "SEVERITY")
	private int severity;

	/**
	 * The address of the device the event is about, in its text form.
	 */
	@Column(name = "SOURCE_IP")
	private String sourceIP;

	@Column(name = "SOURCE_DESCRIPTOR")
	private String sourceDescriptor;

	/**
	 * The name of the alarm that raised the event.
	 */
	@Column(name = "ACTIVATOR_DESCRIPTION")
	private String activatorDescription;

	/**
	 * The alarm's criterion in its prefix notation.
	 */
	@Column(name = "ACTIVATOR_CONDITION", length = 4096)
	private String activatorCondition;

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "START_TIME")
	private Date startTime;

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "END_TIME")
	private Date endTime;

	public Event() {
	}

	public Event(String module, String category, int severity, String sourceIP, String sourceDescriptor, String activatorDescription,
			String activatorCondition, Date startTime, Date endTime) {
		this.module = module;
		this.category = category;
		this.severity = severity;
		this.sourceIP = sourceIP;
		this.sourceDescriptor = sourceDescriptor;
		this.activatorDescription = activatorDescription;
		this.activatorCondition = activatorCondition;
		this.startTime = startTime;
		this.endTime = endTime;
	}

	public Long getId() {
		return id;
	}

	public int getSeverity() {
		return severity;
	}

	public IPAddress getSourceIP() {
		return IPAddress.valueOf(sourceIP);
	}

	public String getSourceDescriptor() {
		return sourceDescriptor;
	}

	public String getActivatorDescription() {
		return activatorDescription;
	}

	public String getActivatorCondition() {
		return activatorCondition;
	}

	public Date getStartTime() {
		return startTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}
}
