/*
 * Stand-in for the collector service's controller. The collector itself (which receives syslog
 * and traps, applies filters and cleans up) is not rebuilt: this stand-in only holds the UDP
 * sockets of the syslog and trap ports, so that a port that cannot be bound is refused.
 */
package rs.zendenix.icmynet.multilog;

import java.net.DatagramSocket;
import java.net.SocketException;
import java.util.EnumMap;
import java.util.Map;

import javax.persistence.EntityManager;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import rs.zendenix.icmynet.manager.EntityManagerProvider;
import rs.zendenix.icmynet.manager.common.SystemPropertiesManagerImpl;
import rs.zendenix.icmynet.model.multilog.ObservationType;
import rs.zendenix.icmynet.multilog.configuration.MultilogConfigurationUpdateException;

/**
 * Tells the collector service of configuration changes.
 */
public class ServiceController {

	private static Logger logger = LogManager.getLogger(ServiceController.class);

	private static final ServiceController instance = new ServiceController();

	private final Map<ObservationType, DatagramSocket> sockets = new EnumMap<ObservationType, DatagramSocket>(ObservationType.class);

	public static ServiceController get() {
		return instance;
	}

	/**
	 * For a syslog or trap port, binds a UDP socket to the port now stored in the eventlog
	 * settings, then closes the one it held; other changes are accepted as they are.
	 *
	 * @throws MultilogConfigurationUpdateException when the port cannot be bound; the socket it
	 *         held stays open
	 */
	public synchronized void notifyOnConfigurationChange(ObservationType type) throws MultilogConfigurationUpdateException {
		logger.info("Configuration change: " + type);
		if (type != ObservationType.SYSLOG_PORT && type != ObservationType.TRAP_PORT) {
			return;
		}
		Integer port;
		EntityManager em = EntityManagerProvider.empInstance.getEmf().createEntityManager();
		try {
			SystemPropertiesManagerImpl properties = new SystemPropertiesManagerImpl();
			properties.setEm(em);
			port = properties.getIntegerProperty("eventlog", type.name());
		} finally {
			em.close();
		}
		DatagramSocket old;
		try {
			old = sockets.put(type, new DatagramSocket(port));
		} catch (SocketException | IllegalArgumentException e) {
			throw new MultilogConfigurationUpdateException(type, "Unable to listen on UDP port " + port + ": " + e.getMessage());
		}
		if (old != null) {
			old.close();
		}
	}
}
