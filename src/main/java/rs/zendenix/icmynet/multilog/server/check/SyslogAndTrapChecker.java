package rs.zendenix.icmynet.multilog.server.check;

import javax.persistence.EntityManager;

import rs.zendenix.icmynet.manager.multilog.MultilogManagerImpl;
import rs.zendenix.icmynet.manager.wizard.StepChecker;
import rs.zendenix.icmynet.model.wizard.CheckType;

/**
 * Checker class that checks
 * whether syslog or trap message was received by server
 */
public class SyslogAndTrapChecker implements StepChecker {

	/** (non-Javadoc)
	 * @see rs.zendenix.icmynet.manager.wizard.StepChecker#check(EntityManager)
	 */
	@Override
	public boolean check(EntityManager em) throws Exception {
		MultilogManagerImpl manager = new MultilogManagerImpl();
		manager.setEm(em);
		// Trap messages are looked up only when no syslog message exists. The EntityManager
		// belongs to the caller and is not closed here.
		return manager.syslogMessageExists() || manager.trapMessageExists();
	}

	@Override
	public CheckType getType() {
		return CheckType.SYSLOG_RECEIVED_CHECK;  
	}

}
