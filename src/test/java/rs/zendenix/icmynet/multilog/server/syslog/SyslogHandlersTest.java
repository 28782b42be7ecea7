package rs.zendenix.icmynet.multilog.server.syslog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static rs.zendenix.icmynet.multilog.server.EventlogTestSupport.SESSION;
import static rs.zendenix.icmynet.multilog.server.EventlogTestSupport.execute;

import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import rs.zendenix.icmynet.common.address.IPAddress;
import rs.zendenix.icmynet.model.event.Event;
import rs.zendenix.icmynet.model.multilog.SyslogMessage;
import rs.zendenix.icmynet.multilog.client.commands.GetExporterNamesCommand;
import rs.zendenix.icmynet.multilog.client.commands.GetExporterNamesResponse;
import rs.zendenix.icmynet.multilog.client.commands.GetSyslogMessagesCommand;
import rs.zendenix.icmynet.multilog.client.commands.GetSyslogMessagesResponse;
import rs.zendenix.icmynet.multilog.client.commands.GetSyslogStatisticsCommand;
import rs.zendenix.icmynet.multilog.client.commands.GetSyslogStatisticsResponse;
import rs.zendenix.icmynet.multilog.server.EventlogTestSupport;
import rs.zendenix.icmynet.multilog.shared.DenseVolumeSample;
import rs.zendenix.icmynet.search.ElasticsearchStandIn;
import rs.zendenix.icmynet.view.chart.data.xy.XYDatapoint;
import rs.zendenix.icmynet.view.commons.util.state.Timeframe;

/**
 * Syslog messages, their statistics and exporter names (jobs S1, S2, S3), the messages read
 * through the Elasticsearch stand-in.
 */
public class SyslogHandlersTest {

	private static final long MINUTE = 60000L;

	/**
	 * Shared by every test, because each test's REMOTE_PORT setting is read from it.
	 */
	private static ElasticsearchStandIn elasticsearch;

	/** The start of a 30-second bucket 20 minutes ago. */
	private final long base = System.currentTimeMillis() / 30000 * 30000 - 20 * MINUTE;
	/**
	 * Runs from base - 40 min to base + 20 min, an hour that ends at or just before the moment the
	 * test started.
	 */
	private final Timeframe lastHour = new Timeframe(new Date(base - 40 * MINUTE), new Date(base + 20 * MINUTE));

	@BeforeAll
	static void startElasticsearch() throws Exception {
		elasticsearch = ElasticsearchStandIn.start(0);
	}

	@AfterAll
	static void stopElasticsearch() {
		elasticsearch.stop();
	}

	@BeforeEach
	void rows() {
		EventlogTestSupport.clean();
		EventlogTestSupport.setting("REMOTE_IP", "localhost");
		EventlogTestSupport.setting("REMOTE_PORT", elasticsearch.getPort());
		EventlogTestSupport.persist(syslog(base + 1000, "10.0.0.1", 3, 4, "link down on eth0"), syslog(base + 2000, "127.0.0.1", 3, 16, "LINK up"),
				syslog(base + MINUTE, "10.0.0.2", 5, 16, "user login"), syslog(base - 3 * 60 * MINUTE, "10.0.0.1", 3, 4, "link down earlier"),
				new Event("eventlog", "SYSLOG", 2, "10.0.0.1", "eventlogAlarm:1:10.0.0.1", "down", "STRING_CONTAINS(MESSAGE,\"link down\")",
						new Date(base - MINUTE), null),
				new Event("eventlog", "SYSLOG", 2, "10.0.0.1", "eventlogAlarm:2:10.0.0.1", "ended", "NUMBER_LESS_THAN(SEVERITY,\"8\")",
						new Date(base - MINUTE), new Date(base)));
	}

	private SyslogMessage syslog(long time, String exporter, int severity, int facility, String text) {
		SyslogMessage message = new SyslogMessage();
		message.setTime(new Date(time));
		message.setExporterAddress(IPAddress.valueOf(exporter));
		message.setSeverity(severity);
		message.setFacility(facility);
		message.setMessage(text);
		return message;
	}

	/**
	 * A page of 50 is larger than the three messages in range, so paging removes nothing unless a
	 * test changes it.
	 */
	private GetSyslogMessagesCommand messages() {
		GetSyslogMessagesCommand cmd = new GetSyslogMessagesCommand(SESSION);
		cmd.setTimeframe(lastHour);
		cmd.setPageSize(50);
		return cmd;
	}

	private List<String> texts(GetSyslogMessagesCommand cmd) throws Exception {
		GetSyslogMessagesResponse response = execute(cmd);
		assertTrue(response.isSuccess());
		return response.getMessages().stream().map(SyslogMessage::getMessage).collect(Collectors.toList());
	}

	@Test
	void listsThePageOfMessagesWithTheirActiveAlarmEvents() throws Exception {
		GetSyslogMessagesResponse response = execute(messages());

		// Newest first: base + 60 s, base + 2 s, base + 1 s. The message three hours old lies
		// outside lastHour.
		assertEquals(Arrays.asList("user login", "LINK up", "link down on eth0"),
				response.getMessages().stream().map(SyslogMessage::getMessage).collect(Collectors.toList()));
		assertEquals(0, response.getMessages().get(0).getEvents().size());
		assertEquals("down", response.getMessages().get(2).getEvents().getConditionBySeverity(2));
		assertEquals(0, response.getMessages().get(1).getEvents().size());
	}

	@Test
	void eachFilterAndThePageNarrowTheMessages() throws Exception {
		GetSyslogMessagesCommand cmd = messages();
		cmd.setExporters(Arrays.asList("10.0.0.1"));
		assertEquals(Arrays.asList("link down on eth0"), texts(cmd));

		cmd = messages();
		cmd.setSeverities(Arrays.asList(5));
		assertEquals(Arrays.asList("user login"), texts(cmd));

		cmd = messages();
		cmd.setFacilities(Arrays.asList(16));
		assertEquals(Arrays.asList("user login", "LINK up"), texts(cmd));

		cmd = messages();
		cmd.setText("link");
		// The text match ignores case, which is why LINK up is found along with link down on eth0.
		assertEquals(Arrays.asList("LINK up", "link down on eth0"), texts(cmd));

		cmd = messages();
		// Start index 1 with a page size of 1 skips the newest message and returns only the
		// second.
		cmd.setStartIndex(1);
		cmd.setPageSize(1);
		assertEquals(Arrays.asList("LINK up"), texts(cmd));
	}

	@Test
	void namesTheExportersWhenAsked() throws Exception {
		GetSyslogMessagesCommand cmd = messages();
		cmd.setExporters(Arrays.asList("127.0.0.1"));
		cmd.setShowNames(true);

		assertEquals("localhost", ((GetSyslogMessagesResponse) execute(cmd)).getMessages().get(0).getHostname());
	}

	@Test
	void reportsAnUnreachableStore() throws Exception {
		// Points REMOTE_PORT at a free port, so the query fails and the response must carry an
		// error message.
		EventlogTestSupport.setting("REMOTE_PORT", EventlogTestSupport.freePort());

		GetSyslogMessagesResponse response = execute(messages());

		assertFalse(response.isSuccess());
		assertNotNull(response.getErrorMessage());
	}

	@Test
	void countsTheVolumePerSeverityBucketExporterAndSeverity() throws Exception {
		GetSyslogStatisticsCommand cmd = new GetSyslogStatisticsCommand(SESSION);
		cmd.setTimeframe(lastHour);

		GetSyslogStatisticsResponse response = execute(cmd);

		assertTrue(response.isSuccess());
		// A one-hour timeframe is expected to produce 30-second volume buckets, which is why base
		// is aligned to 30 seconds.
		assertEquals(DenseVolumeSample.SECOND_30, response.getDenseVolumeSample());
		// Series 3 belongs to severity 3. Both severity-3 messages in range, at base + 1 s and
		// base + 2 s, fall into the bucket starting at base, so there is one point with a value of
		// 2.
		List<XYDatapoint> errors = response.getSeries().get(3).getValues();
		assertEquals(1, errors.size());
		assertEquals(base, errors.get(0).getX(), 0.5);
		assertEquals(2, errors.get(0).getY(), 1e-9);
		// Severity 5 has only the user login message, so its series has one point.
		assertEquals(1, response.getSeries().get(5).getValueCount());
		assertEquals(Long.valueOf(2), response.getSeverities().get(3));
		assertEquals(Long.valueOf(1), response.getExporters().get(IPAddress.valueOf("10.0.0.2")));
		assertEquals(3, response.getExporters().size());
	}

	@Test
	void namesTheExportersOfTheStatisticsAndOfTheNamesCommand() throws Exception {
		GetSyslogStatisticsCommand cmd = new GetSyslogStatisticsCommand(SESSION);
		cmd.setTimeframe(lastHour);
		cmd.setExporters(Arrays.asList("127.0.0.1"));
		cmd.setShowNames(true);
		// The names command takes its addresses as a set and is expected to give the same name as
		// the statistics response.
		GetExporterNamesResponse names = execute(new GetExporterNamesCommand(SESSION, new HashSet<>(Arrays.asList(IPAddress.valueOf("127.0.0.1")))));

		assertEquals("localhost", ((GetSyslogStatisticsResponse) execute(cmd)).getExporterNames().get(IPAddress.valueOf("127.0.0.1")));
		assertEquals("localhost", names.getName(IPAddress.valueOf("127.0.0.1")));
	}
}
