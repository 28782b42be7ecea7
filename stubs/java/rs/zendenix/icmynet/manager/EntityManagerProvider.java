/*
 * Stand-in for the host platform's persistence bootstrap (the host is not part of this module).
 */
package rs.zendenix.icmynet.manager;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import rs.zendenix.icmynet.manager.common.SystemPropertiesManagerImpl;

/**
 * Builds the one entity manager factory of the application. The JDBC URL is the system property
 * "multilog.db.url" (default: an H2 file database under ./data). On its first build, each
 * module's shipped settings (settings/&lt;module&gt;.properties) are stored where absent.
 */
public class EntityManagerProvider {

	private static Logger logger = LogManager.getLogger(EntityManagerProvider.class);

	/**
	 * The JDBC URL used when the "multilog.db.url" system property is not set.
	 */
	public static final String DEFAULT_URL = "jdbc:h2:file:./data/eventlog;AUTO_SERVER=TRUE";

	public static final EntityManagerProvider empInstance = new EntityManagerProvider();

	private EntityManagerFactory emf;

	/**
	 * @return the factory, built on the first call
	 */
	public synchronized EntityManagerFactory getEmf() {
		if (emf == null) {
			Map<String, String> properties = new HashMap<String, String>();
			properties.put("javax.persistence.jdbc.url", System.getProperty("multilog.db.url", DEFAULT_URL));
			emf = Persistence.createEntityManagerFactory("multilog", properties);
			storeShippedSettings();
		}
		return emf;
	}

	private void storeShippedSettings() {
		EntityManager em = emf.createEntityManager();
		try {
			SystemPropertiesManagerImpl properties = new SystemPropertiesManagerImpl();
			properties.setEm(em);
			em.getTransaction().begin();
			for (String module : ModuleUtils.moduleMap.keySet()) {
				InputStream in = getClass().getClassLoader().getResourceAsStream("settings/" + module + ".properties");
				if (in == null) {
					continue;
				}
				Properties shipped = new Properties();
				try (InputStream stream = in) {
					shipped.load(stream);
				}
				for (String name : shipped.stringPropertyNames()) {
					if (properties.getTextProperty(module, name) == null) {
						properties.setSystemProperty(module, name, shipped.getProperty(name));
					}
				}
			}
			em.getTransaction().commit();
		} catch (Exception e) {
			logger.error("Unable to store the shipped settings", e);
			if (em.getTransaction().isActive()) {
				em.getTransaction().rollback();
			}
		} finally {
			em.close();
		}
	}
}
