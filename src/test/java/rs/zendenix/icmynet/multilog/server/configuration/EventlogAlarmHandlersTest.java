/*
 * Runs the alarm list, save and remove commands through EventlogTestSupport's dispatch and checks
 * the database afterwards with JPQL queries. Each test starts from a clean database holding one
 * user, whom every built alarm lists. Events are tied to alarms by descriptors of the form
 * eventlogAlarm:<id>:<address>, built from the saved id. The tests check that renaming or removing
 * an alarm ends or deletes only that alarm's events.
 */
package rs.zendenix.icmynet.multilog.server.configuration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static rs.zendenix.icmynet.multilog.server.EventlogTestSupport.SESSION;
import static rs.zendenix.icmynet.multilog.server.EventlogTestSupport.execute;
import static rs.zendenix.icmynet.multilog.server.EventlogTestSupport.query;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import rs.zendenix.icmynet.common.criterion.CriterionFactory;
import rs.zendenix.icmynet.model.event.Event;
import rs.zendenix.icmynet.model.login.User;
import rs.zendenix.icmynet.model.multilog.EventLogAlarmPeriodType;
import rs.zendenix.icmynet.model.multilog.EventlogAlarm;
import rs.zendenix.icmynet.model.multilog.EventlogAlarmType;
import rs.zendenix.icmynet.model.multilog.EventlogAlarmUtils;
import rs.zendenix.icmynet.multilog.client.commands.EventlogAlarmRemoveCommand;
import rs.zendenix.icmynet.multilog.client.commands.EventlogAlarmSaveCommand;
import rs.zendenix.icmynet.multilog.client.commands.EventlogAlarmSaveResponse;
import rs.zendenix.icmynet.multilog.client.commands.GetEventlogAlarmsCommand;
import rs.zendenix.icmynet.multilog.client.commands.GetEventlogAlarmsResponse;
import rs.zendenix.icmynet.multilog.server.EventlogTestSupport;
import rs.zendenix.icmynet.view.commons.table.data.Range;
import rs.zendenix.icmynet.view.commons.table.data.Request;

/**
 * Listing, saving and removing eventlog alarms (jobs S9, S10, S11).
 */
public class EventlogAlarmHandlersTest {

	/**
	 * The condition for both alarms and events: severity at most 3 and a message containing "link
	 * down".
	 */
	private static final String CONDITION = "AND(NUMBER_LESS_THAN_OR_EQUAL(SEVERITY,\"3\"),STRING_CONTAINS(MESSAGE,\"link down\"))";

	private User user;

	@BeforeEach
	void clean() {
		EventlogTestSupport.clean();
		// clean deletes USERS too, so the user must be persisted again before each test for alarms
		// to refer to it.
		user = new User("jdoe", "John", "Doe", "jdoe@example.com");
		EventlogTestSupport.persist(user);
	}

	private EventlogAlarm alarm(String name) {
		EventlogAlarm alarm = new EventlogAlarm();
		alarm.setName(name);
		alarm.setMessage(name + " raised");
		alarm.setLevel(2);
		alarm.setAlarmType(EventlogAlarmType.SYSLOG);
		// The criterion is parsed from the same text, so a later read can be compared with a fresh
		// parse.
		alarm.setCriterion(CriterionFactory.create(CONDITION));
		alarm.setPeriodType(EventLogAlarmPeriodType.PER_MINUTE);
		alarm.setMessageCountLimit(5);
		alarm.setTimeLimit(10);
		alarm.setUsers(Arrays.asList(user));
		return alarm;
	}

	/**
	 * The tests pass null as previousName for a new alarm and the old name for an edit; the
	 * response must succeed, and the alarm as saved, with its id, is returned.
	 */
	private EventlogAlarm save(EventlogAlarm alarm, String previousName) throws Exception {
		EventlogAlarmSaveResponse response = execute(new EventlogAlarmSaveCommand(SESSION, alarm, previousName));
		assertTrue(response.isSuccess());
		return response.getSavedAlarm();
	}

	/**
	 * Builds an active SYSLOG event whose description is the alarm name; the descriptor names the
	 * alarm id it belongs to.
	 */
	private Event event(String name, String descriptor) {
		return new Event("eventlog", "SYSLOG", 2, "10.0.0.1", descriptor, name, CONDITION, new Date(), null);
	}

	@Test
	void listsAllAlarmsOrOnePageWithTheirUsers() throws Exception {
		save(alarm("first"), null);
		save(alarm("second"), null);
		save(alarm("third"), null);

		GetEventlogAlarmsResponse all = execute(new GetEventlogAlarmsCommand(SESSION, null));
		// A null request lists every alarm. Range(1, 1) yields only "second", the alarm at
		// zero-based index 1 in save order, while the count still reports all 3.
		GetEventlogAlarmsResponse page = execute(new GetEventlogAlarmsCommand(SESSION, new Request(new Range(1, 1))));

		assertEquals(3, all.getAlarms().size());
		assertEquals(3, page.getAlarmCount());
		assertEquals(1, page.getAlarms().size());
		assertEquals("second", page.getAlarms().get(0).getName());
		// The paged alarm comes back with its users loaded, down to their e-mail.
		assertEquals("jdoe@example.com", page.getAlarms().get(0).getUsers().get(0).getEmail());
	}

	@Test
	void savesANewAlarmAndReadsItBackEqual() throws Exception {
		EventlogAlarm saved = save(alarm("link down"), null);

		EventlogAlarm read = ((GetEventlogAlarmsResponse) execute(new GetEventlogAlarmsCommand(SESSION, null))).getAlarms().get(0);

		assertNotNull(saved.getId());
		// Equality of the saved and read alarms, together with the criterion and period checks,
		// confirms the round trip through storage.
		assertEquals(saved, read);
		assertEquals(CriterionFactory.create(CONDITION), read.getCriterion());
		assertEquals(EventLogAlarmPeriodType.PER_MINUTE, read.getPeriodType());
	}

	@Test
	void updatesAnEditedAlarmAndEndsTheEventsOfItsPreviousName() throws Exception {
		EventlogAlarm saved = save(alarm("old name"), null);
		// The second event belongs to another alarm ("other", id 0) and must stay active.
		EventlogTestSupport.persist(event("old name", "eventlogAlarm:" + saved.getId() + ":10.0.0.1"), event("other", "eventlogAlarm:0:10.0.0.1"));

		saved.setName("new name");
		// Saving with previousName "old name" updates the existing row instead of adding one, as
		// the count of 1 below confirms.
		save(saved, "old name");

		List<EventlogAlarm> alarms = query("select a from EventlogAlarm a", EventlogAlarm.class);
		assertEquals(1, alarms.size());
		assertEquals("new name", alarms.get(0).getName());
		// Only the event of the old name gets an end time; the other event's end stays null.
		assertNotNull(query("select e from Event e where e.activatorDescription = 'old name'", Event.class).get(0).getEndTime());
		assertNull(query("select e from Event e where e.activatorDescription = 'other'", Event.class).get(0).getEndTime());
	}

	@Test
	void removesAnAlarmWithItsEventsOnly() throws Exception {
		EventlogAlarm removed = save(alarm("removed"), null);
		EventlogAlarm kept = save(alarm("kept"), null);
		EventlogTestSupport.persist(event("removed", "eventlogAlarm:" + removed.getId() + ":10.0.0.1"),
				event("kept", "eventlogAlarm:" + kept.getId() + ":10.0.0.1"));
		// getAlarmSrcDescForAlarmId gives the eventlogAlarm:<id>: prefix that the stored
		// descriptors start with.
		assertTrue(EventlogAlarmUtils.getAlarmSrcDescForAlarmId(removed.getId()).startsWith("eventlogAlarm:" + removed.getId() + ":"));

		assertTrue(execute(new EventlogAlarmRemoveCommand(SESSION, removed)).isSuccess());

		assertEquals(Arrays.asList("kept"), query("select a.name from EventlogAlarm a", String.class));
		// Only the removed alarm's event is deleted; the kept alarm's event remains.
		assertEquals(Arrays.asList("kept"), query("select e.activatorDescription from Event e", String.class));
	}

	@Test
	void aCommandWithoutAnAlarmChangesNothing() throws Exception {
		save(alarm("kept"), null);

		// A command with a null alarm still reports success, and the stored alarm is left as it
		// was.
		assertTrue(execute(new EventlogAlarmSaveCommand(SESSION, null, null)).isSuccess());
		assertTrue(execute(new EventlogAlarmRemoveCommand(SESSION, null)).isSuccess());

		assertEquals(Arrays.asList("kept"), query("select a.name from EventlogAlarm a", String.class));
	}
}
