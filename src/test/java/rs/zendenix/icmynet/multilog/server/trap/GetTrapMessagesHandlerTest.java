package rs.zendenix.icmynet.multilog.server.trap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static rs.zendenix.icmynet.multilog.server.EventlogTestSupport.SESSION;
import static rs.zendenix.icmynet.multilog.server.EventlogTestSupport.execute;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import rs.zendenix.icmynet.common.address.IPAddress;
import rs.zendenix.icmynet.model.event.Event;
import rs.zendenix.icmynet.model.multilog.OidName;
import rs.zendenix.icmynet.model.multilog.SnmpTrapMessage;
import rs.zendenix.icmynet.multilog.client.commands.GetTrapMessagesCommand;
import rs.zendenix.icmynet.multilog.client.commands.GetTrapMessagesResponse;
import rs.zendenix.icmynet.multilog.server.EventlogTestSupport;
import rs.zendenix.icmynet.view.commons.util.state.Timeframe;

/**
 * SNMP trap messages with their filters, names and alarm events (job S4).
 */
public class GetTrapMessagesHandlerTest {

	private static final String LINK_DOWN = "1.3.6.1.6.3.1.1.5.3";
	private static final String IF_INDEX = "1.3.6.1.2.1.2.2.1.1";

	/**
	 * Taken once per test instance, and both the row times and the timeframe derive from it, so
	 * all three traps fall inside the hour.
	 */
	private final long now = System.currentTimeMillis();

	@BeforeEach
	void rows() {
		EventlogTestSupport.clean();
		// Only LINK_DOWN and IF_INDEX have OidName rows. The newest trap's OID has none.
		EventlogTestSupport.persist(trap(now - 30000, "127.0.0.1", LINK_DOWN, IF_INDEX + ".2 = 2"), trap(now - 20000, "10.0.0.2", LINK_DOWN, IF_INDEX + ".3 = 3"),
				trap(now - 10000, "10.0.0.2", "1.3.6.1.6.3.1.1.5.4", IF_INDEX + ".3 = 3"), new OidName(LINK_DOWN, "linkDown", "A link went down"),
				new OidName(IF_INDEX, "ifIndex", "Interface index"), new Event("eventlog", "SNMP_TRAP", 4, "10.0.0.2", "eventlogAlarm:1:10.0.0.2",
						"port 3", "STRING_CONTAINS(VAR_BINDINGS,\"= 3\")", new Date(now - 60000), null));
	}

	private SnmpTrapMessage trap(long time, String exporter, String oid, String bindings) {
		SnmpTrapMessage trap = new SnmpTrapMessage();
		trap.setTime(new Date(time));
		trap.setExporterAddress(IPAddress.valueOf(exporter));
		trap.setTrapOid(oid);
		// The message holds the bindings text that setBindings later filters on and that the
		// event's condition looks into.
		trap.setMessage(bindings);
		return trap;
	}

	private GetTrapMessagesCommand command() {
		GetTrapMessagesCommand cmd = new GetTrapMessagesCommand(SESSION);
		cmd.setTimeframe(new Timeframe(new Date(now - 3600000), new Date(now)));
		cmd.setPageSize(50);
		return cmd;
	}

	private List<String> bindings(GetTrapMessagesCommand cmd) throws Exception {
		GetTrapMessagesResponse response = execute(cmd);
		assertTrue(response.isSuccess());
		return response.getMessages().stream().map(m -> m.getExporterAddress() + " " + m.getTrapOid()).collect(Collectors.toList());
	}

	@Test
	void listsTheTrapsWithNamesAndAlarmEvents() throws Exception {
		GetTrapMessagesCommand cmd = command();
		cmd.setShowNames(true);

		GetTrapMessagesResponse response = execute(cmd);

		List<SnmpTrapMessage> traps = response.getMessages();
		assertEquals(3, traps.size());
		SnmpTrapMessage oldest = traps.get(2);
		assertEquals("localhost", oldest.getHostname());
		assertEquals("linkDown", oldest.getOidName());
		assertEquals("A link went down", oldest.getOidNameDescription());
		// In the binding, the IF_INDEX prefix is replaced by its name ifIndex while the .2 suffix
		// and the value are kept, and the result is paired with the OidName description.
		assertEquals("ifIndex.2 = 2", oldest.getVarBindingsAndDescription().get(0).getFirstValue());
		assertEquals("Interface index", oldest.getVarBindingsAndDescription().get(0).getSecondValue());
		// This OID has no OidName row, so the raw OID is given as its name.
		assertEquals("1.3.6.1.6.3.1.1.5.4", traps.get(0).getOidName());
		assertEquals(0, oldest.getEvents().size());
		assertEquals(1, traps.get(0).getEvents().size());
	}

	@Test
	void eachFilterAndThePageNarrowTheTraps() throws Exception {
		GetTrapMessagesCommand cmd = command();
		cmd.setExporters(Arrays.asList("127.0.0.1"));
		assertEquals(Arrays.asList("127.0.0.1 " + LINK_DOWN), bindings(cmd));

		cmd = command();
		cmd.setOids(LINK_DOWN);
		// The OID filter keeps both LINK_DOWN traps, newest first, and drops the trap with the
		// other OID.
		assertEquals(Arrays.asList("10.0.0.2 " + LINK_DOWN, "127.0.0.1 " + LINK_DOWN), bindings(cmd));

		cmd = command();
		cmd.setBindings(".3 = 3");
		assertEquals(Arrays.asList("10.0.0.2 1.3.6.1.6.3.1.1.5.4", "10.0.0.2 " + LINK_DOWN), bindings(cmd));

		cmd = command();
		cmd.setStartIndex(2);
		cmd.setPageSize(1);
		// Start index 2 with a page size of 1 returns only the third and oldest trap.
		assertEquals(Arrays.asList("127.0.0.1 " + LINK_DOWN), bindings(cmd));
	}
}
