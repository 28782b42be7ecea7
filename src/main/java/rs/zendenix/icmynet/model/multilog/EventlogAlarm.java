package rs.zendenix.icmynet.model.multilog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.Table;

import rs.zendenix.icmynet.common.criterion.CriterionFactory;
import rs.zendenix.icmynet.model.filter.Criterion;
import rs.zendenix.icmynet.model.login.User;

/**
 * An alarm on syslog messages or SNMP traps: when more messages than the limit meet its
 * criterion within the time limit, the alarm engine raises an event of its level and mails its
 * users.
 */
@Entity
@Table(name = "EVENTLOG_ALARM")
public class EventlogAlarm implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	@Column(name = "NAME")
	private String name;

	@Column(name = "MESSAGE")
	private String message;

	/**
	 * The severity of the raised events, an index of SeverityLevel.
	 */
	@Column(name = "LEVEL")
	private Integer level;

	/**
	 * Stored by constant name, not by ordinal.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "ALARM_TYPE")
	private EventlogAlarmType alarmType;

	/**
	 * The criterion in its prefix notation.
	 */
	@Column(name = "CRITERION", length = 4096)
	private String criterion;

	@Enumerated(EnumType.STRING)
	@Column(name = "PERIOD_TYPE")
	private EventLogAlarmPeriodType periodType;

	@Column(name = "MESSAGE_COUNT_LIMIT")
	private Integer messageCountLimit;

	@Column(name = "TIME_LIMIT")
	private Integer timeLimit;

	/**
	 * Loaded eagerly so the users are still available after the entity manager is closed.
	 */
	@ManyToMany(fetch = FetchType.EAGER)
	@JoinTable(name = "EVENTLOG_ALARM_USER")
	private List<User> users;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the text of the raised events and mails
	 */
	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public Integer getLevel() {
		return level;
	}

	public void setLevel(Integer level) {
		this.level = level;
	}

	public EventlogAlarmType getAlarmType() {
		return alarmType;
	}

	public void setAlarmType(EventlogAlarmType alarmType) {
		this.alarmType = alarmType;
	}

	/**
	 * @return the criterion the messages must meet, null when none is set
	 */
	public Criterion getCriterion() {
		// Built from the stored prefix text on every call. Changes to the returned criterion are
		// kept only if it is passed to setCriterion.
		return criterion == null ? null : CriterionFactory.create(criterion);
	}

	public void setCriterion(Criterion criterion) {
		// Only the prefix notation is stored, so a null criterion clears the column.
		this.criterion = criterion == null ? null : criterion.getPrefixNotation();
	}

	public EventLogAlarmPeriodType getPeriodType() {
		return periodType;
	}

	public void setPeriodType(EventLogAlarmPeriodType periodType) {
		this.periodType = periodType;
	}

	/**
	 * @return the number of messages that raises the alarm
	 */
	public Integer getMessageCountLimit() {
		return messageCountLimit;
	}

	public void setMessageCountLimit(Integer messageCountLimit) {
		this.messageCountLimit = messageCountLimit;
	}

	/**
	 * @return the time the messages are counted over, in units of the period type
	 */
	public Integer getTimeLimit() {
		return timeLimit;
	}

	public void setTimeLimit(Integer timeLimit) {
		this.timeLimit = timeLimit;
	}

	/**
	 * @return the users the alarm mails, null for none
	 */
	public List<User> getUsers() {
		return users;
	}

	public void setUsers(List<User> users) {
		this.users = users;
	}

	/**
	 * @return a copy with its own list of users
	 */
	public EventlogAlarm clone() {
		EventlogAlarm copy = new EventlogAlarm();
		// The id is copied too, so saving a copy merges into the same row.
		copy.id = id;
		copy.name = name;
		copy.message = message;
		copy.level = level;
		copy.alarmType = alarmType;
		copy.criterion = criterion;
		copy.periodType = periodType;
		copy.messageCountLimit = messageCountLimit;
		copy.timeLimit = timeLimit;
		// The list is new, but the User objects in it are the same as the original's.
		copy.users = users == null ? null : new ArrayList<User>(users);
		return copy;
	}

	/**
	 * Alarms are equal when all their values but the criterion are; criteria are compared on
	 * their own, as sets of conditions.
	 */
	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof EventlogAlarm)) {
			return false;
		}
		EventlogAlarm other = (EventlogAlarm) obj;
		// Users are compared by List equality, so their order matters.
		return Objects.equals(id, other.id) && Objects.equals(name, other.name) && Objects.equals(message, other.message) && Objects.equals(level, other.level)
				&& alarmType == other.alarmType && periodType == other.periodType && Objects.equals(messageCountLimit, other.messageCountLimit)
				&& Objects.equals(timeLimit, other.timeLimit) && Objects.equals(users, other.users);
	}

	@Override
	public int hashCode() {
		// Hashes only the id, which equal alarms always share. An unsaved alarm hashes to 0, and
		// saving one that sits in a hash set changes its hash.
		return id == null ? 0 : id.hashCode();
	}
}
