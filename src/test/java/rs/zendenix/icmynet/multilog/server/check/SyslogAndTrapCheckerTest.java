/*
 * Tests that SyslogAndTrapChecker fails on an empty database and passes once a trap or a syslog
 * message is stored. Each kind is checked alone, with a clean in between.
 */
package rs.zendenix.icmynet.multilog.server.check;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Date;

import javax.persistence.EntityManager;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import rs.zendenix.icmynet.common.address.IPAddress;
import rs.zendenix.icmynet.manager.EntityManagerProvider;
import rs.zendenix.icmynet.model.multilog.SnmpTrapMessage;
import rs.zendenix.icmynet.model.multilog.SyslogMessage;
import rs.zendenix.icmynet.multilog.server.EventlogTestSupport;

/**
 * The setup wizard's check that a syslog message or a trap arrived (job S12).
 */
public class SyslogAndTrapCheckerTest {

	@BeforeEach
	void clean() {
		EventlogTestSupport.clean();
	}

	/**
	 * Opens a fresh entity manager per call, so the checker sees rows that persist has committed;
	 * finally closes it even when check throws.
	 */
	private boolean check() throws Exception {
		EntityManager em = EntityManagerProvider.empInstance.getEmf().createEntityManager();
		try {
			return new SyslogAndTrapChecker().check(em);
		} finally {
			em.close();
		}
	}

	@Test
	void passesOnceASyslogMessageOrATrapExists() throws Exception {
		assertFalse(check());

		SnmpTrapMessage trap = new SnmpTrapMessage();
		// Only time and exporter are set, so the check passes for a trap without OID or bindings.
		trap.setTime(new Date());
		trap.setExporterAddress(IPAddress.valueOf("10.0.0.2"));
		EventlogTestSupport.persist(trap);
		assertTrue(check());

		// Cleaning removes the trap, so the last pass can come only from the syslog message.
		EventlogTestSupport.clean();
		SyslogMessage syslog = new SyslogMessage();
		syslog.setTime(new Date());
		syslog.setExporterAddress(IPAddress.valueOf("10.0.0.1"));
		EventlogTestSupport.persist(syslog);
		assertTrue(check());
	}
}
