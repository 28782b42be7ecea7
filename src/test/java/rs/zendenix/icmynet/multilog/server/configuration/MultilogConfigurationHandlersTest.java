/*
 * Exercises the configuration commands end to end through EventlogTestSupport.execute: reading the
 * stored values, saving a changed set, and notifying the service of a change. Each test first puts
 * its own settings and rows in place with EventlogTestSupport, then runs a command under SESSION
 * or another session and checks the response. The read() and save() helpers let a test read,
 * modify and write back one values object, so a round trip can be compared with a single
 * assertEquals. Two tests hold a UDP port open with a DatagramSocket so that the requested port is
 * already taken and the failure path runs.
 */
package rs.zendenix.icmynet.multilog.server.configuration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static rs.zendenix.icmynet.multilog.server.EventlogTestSupport.SESSION;
import static rs.zendenix.icmynet.multilog.server.EventlogTestSupport.execute;

import java.net.DatagramSocket;
import java.util.Date;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import rs.zendenix.icmynet.common.address.IPAddress;
import rs.zendenix.icmynet.model.login.module.SecurityLevel;
import rs.zendenix.icmynet.model.multilog.ObservationType;
import rs.zendenix.icmynet.model.multilog.SnmpTrapMessage;
import rs.zendenix.icmynet.model.multilog.SyslogMessage;
import rs.zendenix.icmynet.multilog.client.commands.MultilogConfigurationCommand;
import rs.zendenix.icmynet.multilog.client.commands.MultilogConfigurationResponse;
import rs.zendenix.icmynet.multilog.client.commands.MultilogConfigurationSetCommand;
import rs.zendenix.icmynet.multilog.client.commands.MultilogConfigurationSetResponse;
import rs.zendenix.icmynet.multilog.client.commands.NotifyConfigurationChangeCommand;
import rs.zendenix.icmynet.multilog.server.EventlogTestSupport;
import rs.zendenix.icmynet.multilog.shared.MultilogConfigurationValues;
import rs.zendenix.icmynet.view.framework.client.service.aa.SecureSession;
import rs.zendenix.icmynet.view.framework.server.rpc.ActiveSessions;

/**
 * Reading, saving and notifying the event log configuration (jobs S6, S7, S8); the first save
 * finds no stored syslog port.
 */
public class MultilogConfigurationHandlersTest {

	/**
	 * Runs before each test, because the exact counts and defaults asserted below assume the store
	 * holds only what that test put in it.
	 */
	@BeforeEach
	void clean() {
		EventlogTestSupport.clean();
	}

	/**
	 * Fails the test at once on an unsuccessful response, so callers never get values taken from a
	 * failed read.
	 */
	private MultilogConfigurationValues read() throws Exception {
		MultilogConfigurationResponse response = execute(new MultilogConfigurationCommand(SESSION));
		assertTrue(response.isSuccess());
		return response.getConfiguration();
	}

	/**
	 * Unlike read(), this returns the raw response, because a test needs to inspect a save that
	 * failed.
	 */
	private MultilogConfigurationSetResponse save(MultilogConfigurationValues config) throws Exception {
		return execute(new MultilogConfigurationSetCommand(SESSION, config));
	}

	@Test
	void readsStoredValuesDefaultsAndMessageCounts() throws Exception {
		SyslogMessage syslog = new SyslogMessage();
		syslog.setTime(new Date());
		syslog.setExporterAddress(IPAddress.valueOf("10.0.0.1"));
		syslog.setMessage("link down");
		SnmpTrapMessage trap = new SnmpTrapMessage();
		trap.setTime(new Date());
		trap.setExporterAddress(IPAddress.valueOf("10.0.0.2"));
		// One syslog message and one trap, so each message count read back must be exactly 1.
		EventlogTestSupport.persist(syslog, trap);
		// With no syslog setting stored, the handler has to supply a default, asserted as 30
		// below; the trap setting of 12 is expected back unchanged.
		EventlogTestSupport.setting("SYSLOG_DAYS_TO_KEEP", null);
		EventlogTestSupport.setting("TRAP_DAYS_TO_KEEP", 12);

		MultilogConfigurationValues config = read();

		assertEquals(30, config.getSyslogDays());
		assertEquals(12, config.getTrapDays());
		// No severity setting is stored, so 7 is the value the handler supplies on its own.
		assertEquals(7, config.getDefaultSeverity());
		assertEquals(1L, config.getSyslogCount());
		assertEquals(1L, config.getTrapCount());
		// Only presence is checked for the space figures; no exact size is asserted.
		assertNotNull(config.getSyslogSpace());
		assertNotNull(config.getTrapSpace());
	}

	@Test
	void givesTheRemotePasswordOnlyToAUserWhoMayChangeIt() throws Exception {
		EventlogTestSupport.setting("REMOTE_PASSWORD", "secret");
		// Registers a token with READ level only. The response for this session must carry no
		// password, while SESSION, which read() uses, does get it.
		ActiveSessions.instance().add("reader-token", "reader", SecurityLevel.READ);

		MultilogConfigurationResponse response = execute(new MultilogConfigurationCommand(new SecureSession("reader-token", "eventlog")));

		assertTrue(response.isSuccess());
		assertNull(response.getConfiguration().getRemotePassword());
		assertEquals("secret", read().getRemotePassword());
	}

	@Test
	void savesEveryValueAndTheUsersSeverity() throws Exception {
		// Removes the stored syslog port, so this save is the first one to store it.
		EventlogTestSupport.setting("SYSLOG_PORT", null);
		MultilogConfigurationValues config = read();
		// Uses a free port, so the save is not refused for a taken port.
		config.setSyslogPort(EventlogTestSupport.freePort());
		config.setDefaultSeverity(3);
		config.setSyslogCleanup(15);
		config.setTrapSize(2.5);
		config.setRemoteIp("127.0.0.1");

		MultilogConfigurationSetResponse response = save(config);

		assertTrue(response.isSuccess());
		// The whole values object read back must equal what was saved, which covers the fields
		// changed above and the ones left as read.
		assertEquals(config, read());
	}

	@Test
	void putsBackASyslogPortTheServiceCannotBind() throws Exception {
		MultilogConfigurationValues config = read();
		int oldPort = EventlogTestSupport.freePort();
		config.setSyslogPort(oldPort);
		// A first successful save stores oldPort, the value expected to come back after the
		// failing save below.
		assertTrue(save(config).isSuccess());

		// Port 0 asks the system for any free port, and the open socket keeps that port taken
		// until the block ends.
		try (DatagramSocket taken = new DatagramSocket(0)) {
			config.setSyslogPort(taken.getLocalPort());
			MultilogConfigurationSetResponse response = save(config);

			// The refused save reports an error and returns the configuration with oldPort put
			// back. A fresh read confirms that the store also kept oldPort.
			assertFalse(response.isSuccess());
			assertNotNull(response.getError());
			assertEquals(oldPort, response.getConfiguration().getSyslogPort());
			assertEquals(oldPort, read().getSyslogPort());
		}
	}

	@Test
	void notifiesTheServiceAndReportsItsRefusal() throws Exception {
		// A filter change notification is accepted when no port is involved.
		assertTrue(execute(new NotifyConfigurationChangeCommand(SESSION, ObservationType.SYSLOG_FILTER)).isSuccess());

		try (DatagramSocket taken = new DatagramSocket(0)) {
			// Stores the taken port as the trap port, so the notification of a TRAP_PORT change is
			// refused and the command reports failure.
			EventlogTestSupport.setting("TRAP_PORT", taken.getLocalPort());
			assertFalse(execute(new NotifyConfigurationChangeCommand(SESSION, ObservationType.TRAP_PORT)).isSuccess());
		}
	}
}
