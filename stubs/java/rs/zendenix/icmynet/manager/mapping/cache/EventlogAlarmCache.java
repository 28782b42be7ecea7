/*
 * Stand-in for the host platform's alarm cache; the alarm engine that reads it is not rebuilt,
 * so there is nothing cached here to drop.
 */
package rs.zendenix.icmynet.manager.mapping.cache;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The eventlog alarms as the alarm engine last read them; cleared when alarms change.
 */
public class EventlogAlarmCache {

	private static Logger logger = LogManager.getLogger(EventlogAlarmCache.class);

	private static final EventlogAlarmCache instance = new EventlogAlarmCache();

	public static EventlogAlarmCache getInstance() {
		return instance;
	}

	/**
	 * Tells the alarm engine to read the stored alarms again.
	 */
	public void clearCache() {
		logger.debug("Eventlog alarms changed; the alarm engine reads them again");
	}
}
