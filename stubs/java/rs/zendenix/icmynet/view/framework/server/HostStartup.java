/*
 * Stand-in for the host platform's start-up (the host is not part of this module).
 */
package rs.zendenix.icmynet.view.framework.server;

import java.util.UUID;

import javax.persistence.EntityManager;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import rs.zendenix.icmynet.manager.EntityManagerProvider;
import rs.zendenix.icmynet.manager.common.SystemPropertiesManagerImpl;
import rs.zendenix.icmynet.model.login.module.SecurityLevel;
import rs.zendenix.icmynet.model.multilog.ConfigurationPropertyDefaults;
import rs.zendenix.icmynet.model.multilog.ObservationType;
import rs.zendenix.icmynet.multilog.ServiceController;
import rs.zendenix.icmynet.multilog.configuration.MultilogConfigurationUpdateException;
import rs.zendenix.icmynet.search.ElasticsearchStandIn;
import rs.zendenix.icmynet.view.framework.client.service.Credentials;
import rs.zendenix.icmynet.view.framework.server.rpc.ActiveSessions;

/**
 * At start: opens the database, signs in one user from the system properties multilog.user.name
 * (default admin), multilog.user.permission (WRITE), multilog.user.admin (true) and
 * multilog.user.showcase (false), starts the search stand-in on the eventlog REMOTE_PORT setting
 * and has the collector bind the syslog and trap ports. At the end, stops the search stand-in.
 */
public class HostStartup implements ServletContextListener {

	/**
	 * The servlet context attribute holding the signed-in user's {@link Credentials}.
	 */
	public static final String CREDENTIALS = "multilog.credentials";

	private static Logger logger = LogManager.getLogger(HostStartup.class);

	private ElasticsearchStandIn search;

	@Override
	public void contextInitialized(ServletContextEvent event) {
		// The module's JPA entities travel over GWT-RPC as plain objects (JpaUtils strips
		// Hibernate's proxies and collections), so the RPC servlet may take them.
		System.setProperty("gwt.enhancedClasses.enabled", "true");
		EntityManager em = EntityManagerProvider.empInstance.getEmf().createEntityManager();
		Integer port;
		try {
			SystemPropertiesManagerImpl properties = new SystemPropertiesManagerImpl();
			properties.setEm(em);
			port = properties.getIntegerProperty("eventlog", ConfigurationPropertyDefaults.REMOTE_PORT.name());
		} finally {
			em.close();
		}

		String token = UUID.randomUUID().toString();
		String username = System.getProperty("multilog.user.name", "admin");
		SecurityLevel permission = SecurityLevel.valueOf(System.getProperty("multilog.user.permission", "WRITE").trim().toUpperCase());
		ActiveSessions.instance().add(token, username, permission);
		event.getServletContext().setAttribute(CREDENTIALS, new Credentials(token, username, permission,
				Boolean.parseBoolean(System.getProperty("multilog.user.admin", "true")),
				Boolean.parseBoolean(System.getProperty("multilog.user.showcase", "false"))));
		logger.info("Signed in " + username + " with " + permission);

		try {
			search = ElasticsearchStandIn.start(port == null ? 9200 : port);
		} catch (Exception e) {
			logger.error("Unable to start the search stand-in on port " + port, e);
		}
		for (ObservationType type : new ObservationType[] { ObservationType.SYSLOG_PORT, ObservationType.TRAP_PORT }) {
			try {
				ServiceController.get().notifyOnConfigurationChange(type);
			} catch (MultilogConfigurationUpdateException e) {
				logger.warn(e.getMessage());
			}
		}
	}

	@Override
	public void contextDestroyed(ServletContextEvent event) {
		if (search != null) {
			search.stop();
		}
	}
}
