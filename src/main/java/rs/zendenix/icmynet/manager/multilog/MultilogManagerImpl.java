/*
 * Provides the event log's data access through JPA queries on the entity manager given to setEm,
 * which must be called before any query method. Filtered searches build their JPQL step by step,
 * adding one clause for each filter given and recording its parameter in a map, then bind the time
 * bounds and the recorded parameters. Exporters are matched by their text form, and text filters
 * match case-insensitive substrings. Syslog statistics are counted in memory from the matching
 * rows. Disk sizes come from a native database function.
 */
package rs.zendenix.icmynet.manager.multilog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.persistence.EntityManager;
import javax.persistence.TypedQuery;

import rs.zendenix.icmynet.common.address.IPAddress;
import rs.zendenix.icmynet.model.multilog.EventlogAlarm;
import rs.zendenix.icmynet.model.multilog.SnmpTrapMessage;
import rs.zendenix.icmynet.model.multilog.SyslogPerformance;
import rs.zendenix.icmynet.model.multilog.SyslogStatistic;
import rs.zendenix.icmynet.model.multilog.TrapPerformance;

/**
 * JPA implementation of the event log's data access.
 */
public class MultilogManagerImpl implements MultilogManager {

	/**
	 * Used by every query; null until setEm is called.
	 */
	private EntityManager em;

	@Override
	public void setEm(EntityManager em) {
		this.em = em;
	}

	@Override
	public List<SyslogStatistic> getSyslogStatistic(Date start, Date end, long sample, List<IPAddress> exporters, List<Integer> severities,
			List<Integer> facilities, String text) {
		// Only time, exporter and severity are fetched, because the counting below needs nothing
		// more.
		StringBuilder jpql = new StringBuilder("select m.time, m.exporter, m.severity from SyslogMessage m where m.time >= :start and m.time <= :end");
		Map<String, Object> parameters = new HashMap<String, Object>();
		if (exporters != null && !exporters.isEmpty()) {
			jpql.append(" and m.exporter in :exporters");
			parameters.put("exporters", texts(exporters));
		}
		if (severities != null && !severities.isEmpty()) {
			jpql.append(" and m.severity in :severities");
			parameters.put("severities", severities);
		}
		if (facilities != null && !facilities.isEmpty()) {
			jpql.append(" and m.facility in :facilities");
			parameters.put("facilities", facilities);
		}
		if (text != null && !text.isEmpty()) {
			jpql.append(" and lower(m.message) like :text");
			parameters.put("text", containing(text));
		}
		TypedQuery<Object[]> query = em.createQuery(jpql.toString(), Object[].class).setParameter("start", start).setParameter("end", end);
		// Binds each recorded filter; the map holds exactly the names appended above, so every
		// clause gets its parameter.
		parameters.forEach(query::setParameter);
		// interval start -> "exporter severity" -> count
		TreeMap<Long, Map<List<Object>, Long>> counts = new TreeMap<Long, Map<List<Object>, Long>>();
		for (Object[] row : query.getResultList()) {
			long time = ((Date) row[0]).getTime();
			// Rounds the time down to the start of its interval; floorMod also puts times before
			// the epoch in the right interval. With sample 60000, a time of 125000 falls in the
			// interval starting at 120000. A sample of zero throws ArithmeticException.
			Map<List<Object>, Long> interval = counts.computeIfAbsent(time - Math.floorMod(time, sample), t -> new LinkedHashMap<>());
			// The list of exporter text and severity is the group key; the LinkedHashMap keeps
			// groups in first-seen order within an interval.
			interval.merge(Arrays.asList(row[1], row[2]), 1L, Long::sum);
		}
		List<SyslogStatistic> statistics = new ArrayList<SyslogStatistic>();
		// TreeMap iteration yields intervals by ascending start, the order the interface promises.
		for (Map.Entry<Long, Map<List<Object>, Long>> interval : counts.entrySet()) {
			for (Map.Entry<List<Object>, Long> count : interval.getValue().entrySet()) {
				// The exporter is stored as text, so it is turned back into an address here.
				statistics.add(new SyslogStatistic(new Date(interval.getKey()), IPAddress.valueOf((String) count.getKey().get(0)),
						(Integer) count.getKey().get(1), count.getValue()));
			}
		}
		return statistics;
	}

	@Override
	public List<SnmpTrapMessage> getSnmpTrapMessages(Date start, Date end, IPAddress[] exporters, String oids, String bindings, int startIndex,
			int pageSize) {
		StringBuilder jpql = new StringBuilder("select m from SnmpTrapMessage m where m.time >= :start and m.time <= :end");
		Map<String, Object> parameters = new HashMap<String, Object>();
		// Only null skips the exporter filter; an empty array still adds the clause.
		if (exporters != null) {
			jpql.append(" and m.exporter in :exporters");
			parameters.put("exporters", texts(Arrays.asList(exporters)));
		}
		if (oids != null && !oids.isEmpty()) {
			jpql.append(" and lower(m.trapOid) like :oids");
			parameters.put("oids", containing(oids));
		}
		if (bindings != null && !bindings.isEmpty()) {
			jpql.append(" and lower(m.message) like :bindings");
			parameters.put("bindings", containing(bindings));
		}
		// The id as second sort key gives traps with the same time a fixed order, so consecutive
		// pages neither overlap nor skip rows.
		TypedQuery<SnmpTrapMessage> query = em.createQuery(jpql.append(" order by m.time desc, m.id desc").toString(), SnmpTrapMessage.class)
				.setParameter("start", start).setParameter("end", end);
		parameters.forEach(query::setParameter);
		// startIndex is the zero-based first row, and pageSize is the most rows returned.
		return query.setFirstResult(startIndex).setMaxResults(pageSize).getResultList();
	}

	@Override
	public List<SyslogPerformance> getSyslogPerformance(Date from, Date to) {
		return em.createQuery("select p from SyslogPerformance p where p.time >= :from and p.time <= :to order by p.time", SyslogPerformance.class)
				.setParameter("from", from).setParameter("to", to).getResultList();
	}

	@Override
	public List<TrapPerformance> getSnmpTrapPerformance(Date from, Date to) {
		return em.createQuery("select p from TrapPerformance p where p.time >= :from and p.time <= :to order by p.time", TrapPerformance.class)
				.setParameter("from", from).setParameter("to", to).getResultList();
	}

	@Override
	public Long getSyslogMessageCount() {
		return em.createQuery("select count(m) from SyslogMessage m", Long.class).getSingleResult();
	}

	@Override
	public Long getSyslogTableSize() {
		return diskSpaceUsed("SYSLOG_MESSAGE");
	}

	@Override
	public Long getSnmpTrapMessageCount() {
		return em.createQuery("select count(m) from SnmpTrapMessage m", Long.class).getSingleResult();
	}

	@Override
	public Long getSnmpTrapMessageSize() {
		return diskSpaceUsed("SNMP_TRAP_MESSAGE");
	}

	@Override
	public boolean syslogMessageExists() {
		// One id is enough to tell whether any row exists, without counting the table.
		return !em.createQuery("select m.id from SyslogMessage m").setMaxResults(1).getResultList().isEmpty();
	}

	@Override
	public boolean trapMessageExists() {
		return !em.createQuery("select m.id from SnmpTrapMessage m").setMaxResults(1).getResultList().isEmpty();
	}

	@Override
	public List<EventlogAlarm> findAllEventlogAlarms() {
		return em.createQuery("select a from EventlogAlarm a order by a.id", EventlogAlarm.class).getResultList();
	}

	@Override
	public List<EventlogAlarm> findAllEventlogAlarmsPaged(int offset, int pageSize) {
		return em.createQuery("select a from EventlogAlarm a order by a.id", EventlogAlarm.class).setFirstResult(offset).setMaxResults(pageSize)
				.getResultList();
	}

	@Override
	public EventlogAlarm saveOrUpdateAlarm(EventlogAlarm alarm) {
		// A null id marks a new alarm: persist makes the passed object managed and fills its
		// generated id. Otherwise merge copies the state onto a managed instance and returns that
		// instance, not the argument.
		if (alarm.getId() == null) {
			em.persist(alarm);
			return alarm;
		}
		return em.merge(alarm);
	}

	@Override
	public void removeAlarm(Long id) {
		// An id with no stored alarm is ignored rather than failing.
		EventlogAlarm alarm = em.find(EventlogAlarm.class, id);
		if (alarm != null) {
			em.remove(alarm);
		}
	}

	private Long diskSpaceUsed(String table) {
		// The result is read as any Number and converted, whatever numeric type the driver
		// returns.
		return ((Number) em.createNativeQuery("select disk_space_used(?)").setParameter(1, table).getSingleResult()).longValue();
	}

	private static List<String> texts(List<IPAddress> addresses) {
		List<String> texts = new ArrayList<String>();
		for (IPAddress address : addresses) {
			texts.add(address.toString());
		}
		return texts;
	}

	private static String containing(String text) {
		// Wraps the lowered text in % so LIKE matches it anywhere; the column is lowered in the
		// query too, so matching ignores case. A % or _ in the text still acts as a wildcard.
		return "%" + text.toLowerCase() + "%";
	}
}
