package rs.zendenix.icmynet.multilog.server;

import java.io.IOException;
import java.net.DatagramSocket;
import java.util.List;

import javax.persistence.EntityManager;

import rs.zendenix.icmynet.manager.EntityManagerProvider;
import rs.zendenix.icmynet.manager.common.SystemPropertiesManagerImpl;
import rs.zendenix.icmynet.model.login.module.SecurityLevel;
import rs.zendenix.icmynet.view.framework.client.service.aa.SecureSession;
import rs.zendenix.icmynet.view.framework.client.service.command.Command;
import rs.zendenix.icmynet.view.framework.client.service.command.Response;
import rs.zendenix.icmynet.view.framework.server.rpc.ActiveSessions;
import rs.zendenix.icmynet.view.framework.server.rpc.CommandDispatch;
import rs.zendenix.icmynet.view.framework.server.rpc.ModuleHandlers;

/**
 * Runs commands through the dispatch with the module's handlers, for a signed-in user with WRITE
 * permission, on the in-memory test database.
 */
public class EventlogTestSupport {

	public static final String USER = "admin";

	/**
	 * The token that every test command carries, for the eventlog module.
	 */
	public static final SecureSession SESSION = new SecureSession("test-token", "eventlog");

	/**
	 * One dispatch shared by all tests, built from ModuleHandlers.eventlog().
	 */
	private static final CommandDispatch dispatch = new CommandDispatch(ModuleHandlers.eventlog());

	static {
		// Registered once, when the class loads, so every command sent with SESSION runs as admin
		// with WRITE permission.
		ActiveSessions.instance().add(SESSION.getToken(), USER, SecurityLevel.WRITE);
	}

	/**
	 * @return the response of the command's handler
	 */
	@SuppressWarnings("unchecked")
	public static <R extends Response> R execute(Command<R> command) throws Exception {
		// The cast is unchecked. A handler that returns another response type fails with
		// ClassCastException where the caller assigns the result.
		return (R) dispatch.execute(command);
	}

	/**
	 * Deletes all rows but the system settings.
	 */
	public static void clean() {
		inTransaction(em -> {
			// Tables that hold references are emptied before the tables they refer to;
			// EVENTLOG_ALARM_USER comes before EVENTLOG_ALARM and USERS.
			for (String table : new String[] { "EVENTLOG_ALARM_USER", "EVENTLOG_ALARM", "USERS", "EVENT", "SYSLOG_MESSAGE", "SNMP_TRAP_MESSAGE",
					"SYSLOG_PERFORMANCE", "TRAP_PERFORMANCE", "OID_NAME" }) {
				em.createNativeQuery("delete from " + table).executeUpdate();
			}
			// Rows without a user are the system settings and stay.
			em.createNativeQuery("delete from PROPERTY where USERNAME is not null").executeUpdate();
		});
	}

	/**
	 * Stores the entities in one transaction.
	 */
	public static void persist(Object... entities) {
		inTransaction(em -> {
			for (Object entity : entities) {
				em.persist(entity);
			}
		});
	}

	/**
	 * Runs the work in a transaction of its own.
	 */
	public static void inTransaction(java.util.function.Consumer<EntityManager> work) {
		EntityManager em = EntityManagerProvider.empInstance.getEmf().createEntityManager();
		// If work throws, commit is skipped, so none of its changes are stored. The exception
		// reaches the caller after the close.
		try {
			em.getTransaction().begin();
			work.accept(em);
			em.getTransaction().commit();
		} finally {
			em.close();
		}
	}

	/**
	 * @return the result of the query, read in an entity manager of its own
	 */
	public static <T> List<T> query(String jpql, Class<T> type) {
		// A fresh entity manager reads the committed rows, not entities cached by another one.
		EntityManager em = EntityManagerProvider.empInstance.getEmf().createEntityManager();
		try {
			return em.createQuery(jpql, type).getResultList();
		} finally {
			em.close();
		}
	}

	/**
	 * Stores an eventlog system setting.
	 */
	public static void setting(String name, Object value) {
		inTransaction(em -> {
			SystemPropertiesManagerImpl properties = new SystemPropertiesManagerImpl();
			// Bound to this transaction's entity manager, so the setting commits with it.
			properties.setEm(em);
			properties.setSystemProperty("eventlog", name, value);
		});
	}

	/**
	 * @return a UDP port that is free now
	 */
	public static int freePort() throws IOException {
		// Port 0 lets the system pick a port. It is released on close, so it is only known to be
		// free at this moment.
		try (DatagramSocket socket = new DatagramSocket(0)) {
			return socket.getLocalPort();
		}
	}
}
