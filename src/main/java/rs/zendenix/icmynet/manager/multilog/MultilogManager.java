package rs.zendenix.icmynet.manager.multilog;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

import rs.zendenix.icmynet.common.address.IPAddress;
import rs.zendenix.icmynet.model.multilog.EventlogAlarm;
import rs.zendenix.icmynet.model.multilog.SnmpTrapMessage;
import rs.zendenix.icmynet.model.multilog.SyslogPerformance;
import rs.zendenix.icmynet.model.multilog.SyslogStatistic;
import rs.zendenix.icmynet.model.multilog.TrapPerformance;

/**
 * Data access of the event log: messages, their statistics, the collector's performance and the
 * eventlog alarms.
 */
public interface MultilogManager {

	/**
	 * The implementation runs every query on this entity manager, so set it before calling any
	 * other method.
	 */
	void setEm(EntityManager em);

	/**
	 * Counts the syslog messages per sample interval, exporter and severity. A null or empty
	 * filter list, and a null or empty text, filter nothing.
	 *
	 * @param sample the length of a sample interval in milliseconds; intervals start at multiples
	 *            of it
	 * @return the counts ordered by the start of their interval
	 */
	List<SyslogStatistic> getSyslogStatistic(Date start, Date end, long sample, List<IPAddress> exporters, List<Integer> severities,
			List<Integer> facilities, String text);

	/**
	 * @return one page of the traps in the timeframe, newest first, from the given exporters
	 *         (null for all) whose trap OID and variable bindings contain the given texts (null
	 *         for any)
	 */
	List<SnmpTrapMessage> getSnmpTrapMessages(Date start, Date end, IPAddress[] exporters, String oids, String bindings, int startIndex,
			int pageSize);

	/**
	 * @return the syslog performance rows whose time is in the interval, oldest first
	 */
	List<SyslogPerformance> getSyslogPerformance(Date from, Date to);

	/**
	 * @return the trap performance rows whose time is in the interval, oldest first
	 */
	List<TrapPerformance> getSnmpTrapPerformance(Date from, Date to);

	/**
	 * Counts every stored row. When only emptiness matters, syslogMessageExists does less work.
	 */
	Long getSyslogMessageCount();

	/**
	 * @return the bytes the syslog messages take on disk
	 */
	Long getSyslogTableSize();

	/**
	 * Counts every stored trap. When only emptiness matters, trapMessageExists does less work.
	 */
	Long getSnmpTrapMessageCount();

	/**
	 * @return the bytes the traps take on disk
	 */
	Long getSnmpTrapMessageSize();

	/**
	 * True when at least one syslog message is stored. It reads at most one row instead of
	 * counting them all.
	 */
	boolean syslogMessageExists();

	/**
	 * True when at least one trap is stored. It reads at most one row instead of counting them
	 * all.
	 */
	boolean trapMessageExists();

	/**
	 * @return all eventlog alarms, ordered by id
	 */
	List<EventlogAlarm> findAllEventlogAlarms();

	/**
	 * @return one page of the eventlog alarms, ordered by id
	 */
	List<EventlogAlarm> findAllEventlogAlarmsPaged(int offset, int pageSize);

	/**
	 * Stores a new alarm or the changes of a stored one, in the caller's transaction.
	 *
	 * @return the stored alarm
	 */
	EventlogAlarm saveOrUpdateAlarm(EventlogAlarm alarm);

	/**
	 * Removes the alarm, in the caller's transaction.
	 */
	void removeAlarm(Long id);
}
