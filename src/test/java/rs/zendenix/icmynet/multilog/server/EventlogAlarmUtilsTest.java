/*
 * Tests how EventlogAlarmUtils attaches alarm events to syslog and trap messages. Events are
 * stored with known conditions, categories and time spans, and messages are built in memory ten
 * minutes before now. The assertions then show which events each message gets. The database is
 * cleared before each test, so only the events persisted in that test are seen.
 */
package rs.zendenix.icmynet.multilog.server;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import rs.zendenix.icmynet.common.address.IPAddress;
import rs.zendenix.icmynet.model.event.Event;
import rs.zendenix.icmynet.model.multilog.AlarmSummary;
import rs.zendenix.icmynet.model.multilog.SnmpTrapMessage;
import rs.zendenix.icmynet.model.multilog.SyslogMessage;
import rs.zendenix.icmynet.view.commons.util.state.Timeframe;

/**
 * Which alarm events a message carries: the criterion rules of their conditions, and the events
 * that ended before the message (not those that ended after it), of another category or later
 * than the message.
 */
public class EventlogAlarmUtilsTest {

	/**
	 * One hour in milliseconds; the times below are fractions of it: HOUR / 2 is 30 minutes, HOUR
	 * / 6 is 10 minutes and HOUR / 12 is 5 minutes.
	 */
	private static final long HOUR = 3600000L;

	/**
	 * JUnit Jupiter creates a new instance per test method by default, so each test reads the
	 * clock once and all of its times share this base.
	 */
	private final long now = System.currentTimeMillis();
	/**
	 * Two hours back to now, which covers every event start and every message time below.
	 */
	private final Timeframe timeframe = new Timeframe(new Date(now - 2 * HOUR), new Date(now));

	@BeforeEach
	void clean() {
		EventlogTestSupport.clean();
	}

	private SyslogMessage syslog(String exporter, int severity, int facility, String text) {
		SyslogMessage message = new SyslogMessage();
		// Every syslog message is dated ten minutes ago: after the events that start an hour ago,
		// and before the "later" event, which starts five minutes ago.
		message.setTime(new Date(now - HOUR / 6));
		message.setExporterAddress(IPAddress.valueOf(exporter));
		message.setSeverity(severity);
		message.setFacility(facility);
		message.setMessage(text);
		return message;
	}

	/**
	 * The third argument, 3, is the severity that ids and names read from the summary; a null end
	 * leaves the event active.
	 */
	private Event event(String category, String name, String condition, long start, Date end) {
		return new Event("eventlog", category, 3, "10.1.1." + name.length(), "eventlogAlarm:1:x", name, condition, new Date(start), end);
	}

	private long[] ids(AlarmSummary summary) {
		// Gives an empty array when the summary has no entry for severity 3, so a length check
		// fails on its value rather than with an exception.
		return summary.getBySeverity(3) == null ? new long[0] : summary.getBySeverity(3).stream().mapToLong(Long::longValue).toArray();
	}

	private Set<String> names(AlarmSummary summary) {
		// The summary joins the event names with ", "; a sorted set makes the comparison
		// independent of order.
		return new TreeSet<String>(Arrays.asList(summary.getConditionBySeverity(3).split(", ")));
	}

	private Set<String> set(String... names) {
		return new TreeSet<String>(Arrays.asList(names));
	}

	@Test
	void attachesTheActiveEventsWhoseConditionTheMessageMeets() {
		long start = now - HOUR;
		// "ended" closed 30 minutes ago, before the messages. "ended after" closed 5 minutes ago,
		// after them. "later" starts after them. "trap" has another category. The three that match
		// any severity still must not show up on every message.
		EventlogTestSupport.persist(event("SYSLOG", "critical", "NUMBER_LESS_THAN_OR_EQUAL(SEVERITY,\"3\")", start, null),
				event("SYSLOG", "between", "NUMBER_BETWEEN(SEVERITY,\"6\",\"4\")", start, null),
				event("SYSLOG", "text", "STRING_CONTAINS(MESSAGE,\"LINK DOWN\")", start, null),
				event("SYSLOG", "range", "ADDRESS_IN_RANGE(SRC_IP,\"10.0.0.5\",\"10.0.0.10\")", start, null),
				event("SYSLOG", "subnet", "AND(ADDRESS_IN_SUBNET(SRC_IP,\"192.168.0.0/16\"),OR(NUMBER_EQUALS(FACILITY,\"1\"),NUMBER_EQUALS(FACILITY,\"16\")))", start, null),
				event("SYSLOG", "not", "ADDRESS_NOT_EQUAL(SRC_IP,\"10.0.0.1\")", start, null),
				event("SYSLOG", "ended", "NUMBER_GREATER_THAN_OR_EQUAL(SEVERITY,\"0\")", start, new Date(now - HOUR / 2)),
				event("SYSLOG", "ended after", "NUMBER_GREATER_THAN_OR_EQUAL(SEVERITY,\"7\")", start, new Date(now - HOUR / 12)),
				event("SYSLOG", "later", "NUMBER_GREATER_THAN_OR_EQUAL(SEVERITY,\"0\")", now - HOUR / 12, null),
				event("SNMP_TRAP", "trap", "NUMBER_GREATER_THAN_OR_EQUAL(SEVERITY,\"0\")", start, null));
		SyslogMessage linkDown = syslog("10.0.0.1", 2, 4, "Link down on eth0");
		SyslogMessage login = syslog("192.168.1.20", 5, 16, "user login");
		SyslogMessage debug = syslog("10.0.0.9", 7, 23, "debug trace");
		List<SyslogMessage> messages = Arrays.asList(linkDown, login, debug);

		EventlogAlarmUtils.populateEventsForSyslogMessages(messages, timeframe);

		assertEquals(set("critical", "text"), names(linkDown.getEvents()));
		assertEquals(set("between", "subnet", "not"), names(login.getEvents()));
		assertEquals(set("range", "not", "ended after"), names(debug.getEvents()));
		// Two ids for the two named events shows the id list and the name text agree.
		assertEquals(2, ids(linkDown.getEvents()).length);
	}

	@Test
	void evaluatesTrapConditionsOnTrapFields() {
		// A trap condition compares TRAP_OID with the trap OID and VAR_BINDINGS with the stored
		// bindings text.
		EventlogTestSupport.persist(event("SNMP_TRAP", "linkDown", "AND(STRING_CONTAINS(TRAP_OID,\"1.3.6.1.6.3.1.1.5.3\"),STRING_CONTAINS(VAR_BINDINGS,\"ifIndex\"))", now - HOUR, null));
		SnmpTrapMessage match = new SnmpTrapMessage();
		match.setTime(new Date(now - HOUR / 6));
		match.setExporterAddress(IPAddress.valueOf("10.0.0.2"));
		match.setTrapOid("1.3.6.1.6.3.1.1.5.3");
		match.setMessage("ifIndex = 3");
		SnmpTrapMessage other = new SnmpTrapMessage();
		other.setTime(match.getTime());
		other.setExporterAddress(IPAddress.valueOf("10.0.0.2"));
		// Only the trap OID differs from match, so the OID comparison alone decides.
		other.setTrapOid("1.3.6.1.6.3.1.1.5.4");
		other.setMessage("ifIndex = 3");

		EventlogAlarmUtils.populateEventsForTrapMessages(Arrays.asList(match, other), timeframe);

		assertEquals(1, match.getEvents().size());
		// Calling size() on it shows a message with no events still gets a summary, not null.
		assertEquals(0, other.getEvents().size());
	}
}
