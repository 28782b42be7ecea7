/*
 * Serves the eventlog configuration to the client. handle opens an entity manager into a field,
 * and getConfiguration reads the stored system and per-user properties through it, filling any
 * missing value from ConfigurationPropertyDefaults. handle then adds live syslog and trap message
 * counts and storage sizes. The remote password is blanked for callers below WRITE level, any
 * failure is logged and returned as success false, and the entity manager is closed in every case.
 */
package rs.zendenix.icmynet.multilog.server.configuration;

import javax.persistence.EntityManager;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import rs.zendenix.icmynet.manager.EntityManagerProvider;
import rs.zendenix.icmynet.manager.common.SystemPropertiesManager;
import rs.zendenix.icmynet.manager.common.SystemPropertiesManagerImpl;
import rs.zendenix.icmynet.manager.common.UserPropertiesManager;
import rs.zendenix.icmynet.manager.common.UserPropertiesManagerImpl;
import rs.zendenix.icmynet.manager.multilog.MultilogManager;
import rs.zendenix.icmynet.manager.multilog.MultilogManagerImpl;
import rs.zendenix.icmynet.model.login.module.SecurityLevel;
import rs.zendenix.icmynet.model.multilog.ConfigurationPropertyDefaults;
import rs.zendenix.icmynet.multilog.client.commands.MultilogConfigurationCommand;
import rs.zendenix.icmynet.multilog.client.commands.MultilogConfigurationResponse;
import rs.zendenix.icmynet.multilog.shared.MultilogConfigurationValues;
import rs.zendenix.icmynet.view.framework.client.service.aa.SecureMethod;
import rs.zendenix.icmynet.view.framework.server.rpc.ActiveSessions;
import rs.zendenix.icmynet.view.framework.server.rpc.CommandHandler;

/**
 * Handler for the MultilogConfigurationCommand.
 */
public class MultilogConfigurationHandler implements
		CommandHandler<MultilogConfigurationCommand, MultilogConfigurationResponse> {

	private static Logger logger = LogManager.getLogger(MultilogConfigurationHandler.class);

	/**
	 * Entity manager for the current call, shared by handle and getConfiguration. handle reassigns
	 * it on every call, so getConfiguration works only after handle has set it.
	 */
	private EntityManager em;

	@Override
	public Class<MultilogConfigurationCommand> getCommandClass() {
		return MultilogConfigurationCommand.class;
	}

	/**
	 * Handle the request to read the eventlog configuration. The configured
	 * values (or their defaults) are completed with the message counts and
	 * table sizes of the syslog and trap storage. The remote password is left
	 * out for a user below WRITE.
	 * 
	 */
	@Override
	@SecureMethod(SecurityLevel.READ)
	public MultilogConfigurationResponse handle(MultilogConfigurationCommand cmd) {
		MultilogConfigurationResponse response = new MultilogConfigurationResponse();
		em = EntityManagerProvider.empInstance.getEmf().createEntityManager();
		try {
			// The username is looked up from the session token and is used only to read the
			// per-user default severity.
			String username = ActiveSessions.instance().getUsername(cmd.getSession().getToken());
			MultilogConfigurationValues config = getConfiguration(username);
			// Only a user who may change the settings gets the stored remote password back.
			if (ActiveSessions.instance().getPermission(cmd.getSession().getToken()).getLevel() < SecurityLevel.WRITE.getLevel()) {
				// The password is cleared only after getConfiguration has built the values, so
				// only the returned object differs. A READ-level caller receives null.
				config.setRemotePassword(null);
			}
			
			// This manager uses the same entity manager as the property reads, so the finally
			// block closes it along with them.
			MultilogManager mngr = new MultilogManagerImpl();
			mngr.setEm(em);

			config.setSyslogCount(mngr.getSyslogMessageCount());
			// Table sizes are converted with doubleValue for the configuration values; the trap
			// size below is handled the same way.
			config.setSyslogSpace(mngr.getSyslogTableSize().doubleValue());
			
			config.setTrapCount(mngr.getSnmpTrapMessageCount());
			config.setTrapSpace(mngr.getSnmpTrapMessageSize().doubleValue());

			response.setConfiguration(config);
			response.setSuccess(true);
			
		} catch (Exception e) {
			// This method begins no transaction itself; rollback happens only if one is still
			// active when the failure occurs.
			if (em.getTransaction().isActive()) {
				em.getTransaction().rollback();
			}

			response.setSuccess(false);
			logger.error("Unable to handle Eventlog configuration", e);
		} finally {
			em.close();
		}

		return response;
	}

	/**
	 * Reads each eventlog setting under the module key "eventlog". All settings are system-wide
	 * except the default severity, which is stored per user.
	 */
	private MultilogConfigurationValues getConfiguration(String username) {
		SystemPropertiesManager sysMngr = new SystemPropertiesManagerImpl();
		UserPropertiesManager userMngr = new UserPropertiesManagerImpl();
		
		sysMngr.setEm(em);
		userMngr.setEm(em);
		
		Integer syslogPort = sysMngr.getIntegerProperty("eventlog", ConfigurationPropertyDefaults.SYSLOG_PORT.name());
		Integer trapPort = sysMngr.getIntegerProperty("eventlog", ConfigurationPropertyDefaults.TRAP_PORT.name());
		Integer defSeverity = userMngr.getIntegerProperty("eventlog", username, ConfigurationPropertyDefaults.SYSLOG_DEFAULT_SEV.name());
		
		Integer syslogCleanup = sysMngr.getIntegerProperty("eventlog", ConfigurationPropertyDefaults.SYSLOG_CLEANUP_INTERVAL.name());
		Integer syslogDays = sysMngr.getIntegerProperty("eventlog", ConfigurationPropertyDefaults.SYSLOG_DAYS_TO_KEEP.name());
		Double syslogSize = sysMngr.getDoubleProperty("eventlog", ConfigurationPropertyDefaults.SYSLOG_DATABASE_SIZE.name());
		Integer trapCleanup = sysMngr.getIntegerProperty("eventlog", ConfigurationPropertyDefaults.TRAP_CLEANUP_INTERVAL.name());
		Integer trapDays = sysMngr.getIntegerProperty("eventlog", ConfigurationPropertyDefaults.TRAP_DAYS_TO_KEEP.name());
		Double trapSize = sysMngr.getDoubleProperty("eventlog", ConfigurationPropertyDefaults.TRAP_DATABASE_SIZE.name());
		
		String remoteIp = sysMngr.getTextProperty("eventlog", ConfigurationPropertyDefaults.REMOTE_IP.name());
		String remotePort = sysMngr.getTextProperty("eventlog", ConfigurationPropertyDefaults.REMOTE_PORT.name());
		String remoteUsername = sysMngr.getTextProperty("eventlog", ConfigurationPropertyDefaults.REMOTE_USERNAME.name());
		String remotePassword = sysMngr.getTextProperty("eventlog", ConfigurationPropertyDefaults.REMOTE_PASSWORD.name());
		
		MultilogConfigurationValues config = new MultilogConfigurationValues();
		// A missing property reads as null and is replaced by its default, so with no stored
		// SYSLOG_PORT the SYSLOG_PORT default is used. Each default is cast to the setter's type,
		// so a default of another type throws ClassCastException, which handle catches as a
		// failure.
		config.setSyslogPort(syslogPort != null ? syslogPort : (Integer) ConfigurationPropertyDefaults.SYSLOG_PORT.getValue());
		config.setTrapPort(trapPort != null ? trapPort : (Integer) ConfigurationPropertyDefaults.TRAP_PORT.getValue());
		config.setDefaultSeverity(defSeverity != null ? defSeverity : (Integer) ConfigurationPropertyDefaults.SYSLOG_DEFAULT_SEV.getValue());
		config.setSyslogCleanup(syslogCleanup != null ? syslogCleanup : (Integer) ConfigurationPropertyDefaults.SYSLOG_CLEANUP_INTERVAL.getValue());
		config.setSyslogDays(syslogDays != null ? syslogDays : (Integer) ConfigurationPropertyDefaults.SYSLOG_DAYS_TO_KEEP.getValue());
		config.setSyslogSize(syslogSize != null ? syslogSize : (Double) ConfigurationPropertyDefaults.SYSLOG_DATABASE_SIZE.getValue());
		config.setTrapCleanup(trapCleanup != null ? trapCleanup : (Integer) ConfigurationPropertyDefaults.TRAP_CLEANUP_INTERVAL.getValue());
		config.setTrapDays(trapDays != null ? trapDays : (Integer) ConfigurationPropertyDefaults.TRAP_DAYS_TO_KEEP.getValue());
		config.setTrapSize(trapSize != null ? trapSize : (Double) ConfigurationPropertyDefaults.TRAP_DATABASE_SIZE.getValue());
		
		// Remote connection settings are stored as text, so the remote port stays a String, unlike
		// the syslog and trap ports.
		config.setRemoteIp(remoteIp != null ? remoteIp : (String) ConfigurationPropertyDefaults.REMOTE_IP.getValue());
		config.setRemotePort(remotePort != null ? remotePort : (String) ConfigurationPropertyDefaults.REMOTE_PORT.getValue());
		config.setRemoteUsername(remoteUsername != null ? remoteUsername : (String) ConfigurationPropertyDefaults.REMOTE_USERNAME.getValue());
		// The password is filled in for every caller here; handle decides afterwards whether to
		// clear it.
		config.setRemotePassword(remotePassword != null ? remotePassword : (String) ConfigurationPropertyDefaults.REMOTE_PASSWORD.getValue());
		
		return config;
	}
}
