/*
 * Saves a multilog configuration sent by a client as system properties plus one per-user property,
 * then tells the running service which settings changed. handle opens an entity manager, keeps it
 * in the em field for setConfiguration, and runs every write in one transaction. setConfiguration
 * returns the observation types whose stored value differs from the new one. Only after commit
 * does handle notify the service controller for each type, and a rejected syslog port is written
 * back to its old value. Any other failure rolls the transaction back and returns an unsuccessful
 * response.
 */
package rs.zendenix.icmynet.multilog.server.configuration;

import static rs.zendenix.icmynet.model.multilog.ConfigurationPropertyDefaults.REMOTE_IP;
import static rs.zendenix.icmynet.model.multilog.ConfigurationPropertyDefaults.REMOTE_PASSWORD;
import static rs.zendenix.icmynet.model.multilog.ConfigurationPropertyDefaults.REMOTE_PORT;
import static rs.zendenix.icmynet.model.multilog.ConfigurationPropertyDefaults.REMOTE_USERNAME;
import static rs.zendenix.icmynet.model.multilog.ConfigurationPropertyDefaults.SYSLOG_CLEANUP_INTERVAL;
import static rs.zendenix.icmynet.model.multilog.ConfigurationPropertyDefaults.SYSLOG_DATABASE_SIZE;
import static rs.zendenix.icmynet.model.multilog.ConfigurationPropertyDefaults.SYSLOG_DAYS_TO_KEEP;
import static rs.zendenix.icmynet.model.multilog.ConfigurationPropertyDefaults.SYSLOG_DEFAULT_SEV;
import static rs.zendenix.icmynet.model.multilog.ConfigurationPropertyDefaults.SYSLOG_PORT;
import static rs.zendenix.icmynet.model.multilog.ConfigurationPropertyDefaults.TRAP_CLEANUP_INTERVAL;
import static rs.zendenix.icmynet.model.multilog.ConfigurationPropertyDefaults.TRAP_DATABASE_SIZE;
import static rs.zendenix.icmynet.model.multilog.ConfigurationPropertyDefaults.TRAP_DAYS_TO_KEEP;
import static rs.zendenix.icmynet.model.multilog.ConfigurationPropertyDefaults.TRAP_PORT;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.persistence.EntityManager;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import rs.zendenix.icmynet.manager.EntityManagerProvider;
import rs.zendenix.icmynet.manager.common.SystemPropertiesManagerImpl;
import rs.zendenix.icmynet.manager.common.UserPropertiesManager;
import rs.zendenix.icmynet.manager.common.UserPropertiesManagerImpl;
import rs.zendenix.icmynet.model.login.module.SecurityLevel;
import rs.zendenix.icmynet.model.multilog.ObservationType;
import rs.zendenix.icmynet.multilog.ServiceController;
import rs.zendenix.icmynet.multilog.client.commands.MultilogConfigurationSetCommand;
import rs.zendenix.icmynet.multilog.client.commands.MultilogConfigurationSetResponse;
import rs.zendenix.icmynet.multilog.configuration.MultilogConfigurationUpdateException;
import rs.zendenix.icmynet.multilog.shared.MultilogConfigurationValues;
import rs.zendenix.icmynet.view.framework.client.service.aa.SecureMethod;
import rs.zendenix.icmynet.view.framework.server.rpc.ActiveSessions;
import rs.zendenix.icmynet.view.framework.server.rpc.CommandHandler;

public class MultilogConfigurationSetHandler implements CommandHandler<MultilogConfigurationSetCommand, MultilogConfigurationSetResponse> {

	private static Logger logger = LogManager.getLogger(MultilogConfigurationSetHandler.class);

	/**
	 * Property group under which every setting here is read and written, both the system-wide ones
	 * and the per-user default severity.
	 */
	private static final String EVENT_LOG = "eventlog";

	/**
	 * Returns the command type this handler accepts, matching the first type argument of
	 * CommandHandler.
	 */
	public Class<MultilogConfigurationSetCommand> getCommandClass() {
		return MultilogConfigurationSetCommand.class;
	}

	/**
	 * Success starts true and is cleared by a failed service notification or by any exception
	 * during the save. The returned configuration is the submitted one, except that a rejected
	 * syslog port is replaced by the previous one.
	 */
	@Override
	@SecureMethod(SecurityLevel.WRITE)
	public MultilogConfigurationSetResponse handle(MultilogConfigurationSetCommand cmd) {
		MultilogConfigurationSetResponse response = new MultilogConfigurationSetResponse();
		em = EntityManagerProvider.empInstance.getEmf().createEntityManager();
		try {
			response.setSuccess(true);
			response.setConfiguration(cmd.getConfiguration());
			String username = ActiveSessions.instance().getUsername(cmd.getSession().getToken());
			em.getTransaction().begin();
			SystemPropertiesManagerImpl sysMngr = new SystemPropertiesManagerImpl();
			sysMngr.setEm(em);
			// Read before anything is written, so that a syslog port the service rejects can be
			// put back once the main transaction has committed; without a stored port it is the default.
			Integer storedSyslogPort = sysMngr.getIntegerProperty(EVENT_LOG, SYSLOG_PORT.name());
			int oldSyslogPort = storedSyslogPort != null ? storedSyslogPort : (Integer) SYSLOG_PORT.getValue();
			// Runs inside the open transaction because it writes through em and sysMngr. Nothing
			// is notified until commit succeeds, so the service never reacts to settings that were
			// rolled back.
			List<ObservationType> notify = setConfiguration(cmd.getConfiguration(), username, sysMngr);
			em.getTransaction().commit();

			if (!notify.isEmpty()) {
				// Each changed type is notified separately, so one failure does not stop the later
				// ones. Success ends false if any of them throws, and the error holds the message
				// of the last failure.
				for (ObservationType type : notify) {
					try {
						ServiceController.get().notifyOnConfigurationChange(type);
					} catch (MultilogConfigurationUpdateException e) {
						// Only the syslog port is restored; a rejected trap port or cleanup
						// interval stays stored with its new value.
						if (e.getObservationType() == ObservationType.SYSLOG_PORT) {
							// The main transaction has already committed, so the old port is
							// written through a fresh entity manager and sysMngr is pointed at it.
							EntityManager rollbackEm = EntityManagerProvider.empInstance.getEmf().createEntityManager();
							sysMngr.setEm(rollbackEm);
							rollbackEm.getTransaction().begin();
							sysMngr.setSystemProperty(EVENT_LOG, SYSLOG_PORT.name(), oldSyslogPort);
							rollbackEm.getTransaction().commit();
							rollbackEm.close();
							response.getConfiguration().setSyslogPort(oldSyslogPort);
						}
						response.setSuccess(false);
						response.setError(e.getMessage());
					}
				}
			}
		} catch (Exception e) {
			// Rolls back only if the failure came before commit; a failure after commit leaves the
			// saved settings in place. The response gets no error text, only the log entry.
			if (em.getTransaction().isActive()) {
				em.getTransaction().rollback();
			}
			response.setSuccess(false);
			logger.error("Unable to handle Eventlog configuration", e);
			return response;
		} finally {
			em.close();
		}
		return response;
	}

	/**
	 * Writes every setting from config and collects the types the service must reload, using the
	 * em field that handle sets first. A type is added when the stored value differs from the new
	 * one by Objects.equals, so a property never stored before (null) always counts as changed.
	 * For example, stored trap port 1000 and new 1000 adds nothing, while new 1001 adds TRAP_PORT.
	 */
	private List<ObservationType> setConfiguration(
			MultilogConfigurationValues config, 
			String username, 
			SystemPropertiesManagerImpl sysMngr) {
		List<ObservationType> notify = new ArrayList<>();
		UserPropertiesManager userMngr = new UserPropertiesManagerImpl();
		userMngr.setEm(em);

		// SYSLOG
		Integer currentSyslogPort = sysMngr.getIntegerProperty(EVENT_LOG, SYSLOG_PORT.name());
		sysMngr.setSystemProperty(EVENT_LOG, SYSLOG_PORT.name(), config.getSyslogPort());
		if (!Objects.equals(currentSyslogPort, config.getSyslogPort())) {
			notify.add(ObservationType.SYSLOG_PORT);
		}

		// TRAP
		Integer currentTrapPort = sysMngr.getIntegerProperty(EVENT_LOG, TRAP_PORT.name());
		sysMngr.setSystemProperty(EVENT_LOG, TRAP_PORT.name(), config.getTrapPort());
		if (!Objects.equals(currentTrapPort, config.getTrapPort())) {
			notify.add(ObservationType.TRAP_PORT);
		}

		// SYSLOG
		userMngr.setUserProperty(EVENT_LOG, username, SYSLOG_DEFAULT_SEV.name(), config.getDefaultSeverity());

		Integer currentSyslogCleanup = sysMngr.getIntegerProperty(EVENT_LOG, SYSLOG_CLEANUP_INTERVAL.name());
		sysMngr.setSystemProperty(EVENT_LOG, SYSLOG_CLEANUP_INTERVAL.name(), config.getSyslogCleanup());
		if (!Objects.equals(currentSyslogCleanup, config.getSyslogCleanup())) {
			notify.add(ObservationType.SYSLOG_CLEANUP);
		}
		// Days to keep and database size are saved without any notification, as are the remote
		// connection settings below.
		sysMngr.setSystemProperty(EVENT_LOG, SYSLOG_DAYS_TO_KEEP.name(), config.getSyslogDays());
		sysMngr.setSystemProperty(EVENT_LOG, SYSLOG_DATABASE_SIZE.name(), config.getSyslogSize());

		// TRAP
		Integer currentTrapCleanup = sysMngr.getIntegerProperty(EVENT_LOG, TRAP_CLEANUP_INTERVAL.name());
		sysMngr.setSystemProperty(EVENT_LOG, TRAP_CLEANUP_INTERVAL.name(), config.getTrapCleanup());
		sysMngr.setSystemProperty(EVENT_LOG, REMOTE_IP.name(), config.getRemoteIp());
		sysMngr.setSystemProperty(EVENT_LOG, REMOTE_PORT.name(), config.getRemotePort());
		sysMngr.setSystemProperty(EVENT_LOG, REMOTE_USERNAME.name(), config.getRemoteUsername());
		sysMngr.setSystemProperty(EVENT_LOG, REMOTE_PASSWORD.name(), config.getRemotePassword());
		if (!Objects.equals(currentTrapCleanup, config.getTrapCleanup())) {
			notify.add(ObservationType.TRAP_CLEANUP);
		}
		sysMngr.setSystemProperty(EVENT_LOG, TRAP_DAYS_TO_KEEP.name(), config.getTrapDays());
		sysMngr.setSystemProperty(EVENT_LOG, TRAP_DATABASE_SIZE.name(), config.getTrapSize());
		return notify;
	}

	/**
	 * Set anew by every handle call and closed in its finally block, so it is valid only while
	 * handle runs.
	 */
	private EntityManager em;
}
