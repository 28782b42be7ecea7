/*
 * Handles a write-secured command that saves an event log alarm and returns the stored copy. It
 * uses one entity manager to persist the alarm through the multilog manager, clears the alarm
 * cache, then has the event manager deactivate active events named by the command's previous
 * activator description. Errors are logged and reported as an unsuccessful response instead of
 * being thrown.
 */
package rs.zendenix.icmynet.multilog.server.configuration;

import javax.persistence.EntityManager;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import rs.zendenix.icmynet.manager.EntityManagerProvider;
import rs.zendenix.icmynet.manager.JpaUtils;
import rs.zendenix.icmynet.manager.ModuleUtils;
import rs.zendenix.icmynet.manager.event.EventManagerImpl;
import rs.zendenix.icmynet.manager.mapping.cache.EventlogAlarmCache;
import rs.zendenix.icmynet.manager.multilog.MultilogManager;
import rs.zendenix.icmynet.manager.multilog.MultilogManagerImpl;
import rs.zendenix.icmynet.model.login.module.ModuleIdentificator;
import rs.zendenix.icmynet.model.login.module.SecurityLevel;
import rs.zendenix.icmynet.model.multilog.EventlogAlarm;
import rs.zendenix.icmynet.multilog.client.commands.EventlogAlarmSaveCommand;
import rs.zendenix.icmynet.multilog.client.commands.EventlogAlarmSaveResponse;
import rs.zendenix.icmynet.view.framework.client.service.aa.SecureMethod;
import rs.zendenix.icmynet.view.framework.server.rpc.CommandHandler;

public class EventlogAlarmSaveHandler implements CommandHandler<EventlogAlarmSaveCommand, EventlogAlarmSaveResponse> {
   
	private static Logger logger = LogManager.getLogger(EventlogAlarmSaveHandler.class);

    public Class<EventlogAlarmSaveCommand> getCommandClass() {
        return EventlogAlarmSaveCommand.class;
    }
    
    @Override
    @SecureMethod(SecurityLevel.WRITE)
    public EventlogAlarmSaveResponse handle(EventlogAlarmSaveCommand command) {
    	// A new entity manager is made for each call and is closed in the finally block whatever
    	// the outcome.
    	EntityManager em = EntityManagerProvider.empInstance.getEmf().createEntityManager();
    	
    	EventlogAlarmSaveResponse response = new EventlogAlarmSaveResponse();
    	
    	try {         	
    		// With a null alarm nothing is written, but the response still reports success and
    		// carries no saved alarm.
    		if (command.getAlarm() != null) {
    			MultilogManager mm = new MultilogManagerImpl();
        		mm.setEm(em);
        		
        		// The alarm save and the event deactivation run in two separate transactions; if
        		// deactivation fails, the saved alarm stays committed while the response still
        		// reports failure. The cache is cleared as soon as the alarm is committed.
        		em.getTransaction().begin();
        		
        		EventlogAlarm saved = mm.saveOrUpdateAlarm(command.getAlarm());
        		
        		em.getTransaction().commit();
        		EventlogAlarmCache.getInstance().clearCache();
        		
        		em.getTransaction().begin();
        		
        		EventManagerImpl eventMgr = new EventManagerImpl();
        		
        		eventMgr.setEm(em);
        		
        		// The module passed in is the one stored under the key eventlog in the module map.
        		eventMgr.deactivateAllActiveEventsForEventName(command.getPreviousActivatorDesc(), (ModuleIdentificator) ModuleUtils.moduleMap.get("eventlog"));
        		
        		em.getTransaction().commit();
        		
        		// The saved alarm is put in the response only after both commits, with its proxies
        		// removed by JpaUtils.
        		response.setSavedAlarm(JpaUtils.removeProxiesFor(saved));
    		}  		
    		
    		response.setSuccess(true);
    	} catch (Exception e) {    		
    		// This check skips rollback when no transaction is open, such as a failure in
    		// clearCache between the two transactions.
    		if (em.getTransaction().isActive()) {
    			em.getTransaction().rollback();
    		}
    		response.setSuccess(false);
    		// The exception is not rethrown, so the caller only sees success set to false.
    		logger.error(e.getMessage(), e);
    	}
    	finally {
    		em.close();
    	}

        return response;
    }

}
