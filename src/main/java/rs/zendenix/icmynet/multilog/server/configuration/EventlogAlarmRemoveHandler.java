/*
 * Removes an eventlog alarm on request. It deletes the alarm and the events it raised in one
 * transaction, then empties the alarm cache. Failures are logged and reported through the
 * response's success flag rather than thrown.
 */
package rs.zendenix.icmynet.multilog.server.configuration;

import javax.persistence.EntityManager;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import rs.zendenix.icmynet.manager.EntityManagerProvider;
import rs.zendenix.icmynet.manager.ModuleUtils;
import rs.zendenix.icmynet.manager.event.EventManager;
import rs.zendenix.icmynet.manager.event.EventManagerImpl;
import rs.zendenix.icmynet.manager.mapping.cache.EventlogAlarmCache;
import rs.zendenix.icmynet.manager.multilog.MultilogManager;
import rs.zendenix.icmynet.manager.multilog.MultilogManagerImpl;
import rs.zendenix.icmynet.model.login.module.ModuleIdentificator;
import rs.zendenix.icmynet.model.login.module.SecurityLevel;
import rs.zendenix.icmynet.model.multilog.EventlogAlarmUtils;
import rs.zendenix.icmynet.multilog.client.commands.EventlogAlarmRemoveCommand;
import rs.zendenix.icmynet.multilog.client.commands.EventlogAlarmRemoveResponse;
import rs.zendenix.icmynet.view.framework.client.service.aa.SecureMethod;
import rs.zendenix.icmynet.view.framework.server.rpc.CommandHandler;

/**
 * Handler for EventlogAlarmRemoveCommands
 */
public class EventlogAlarmRemoveHandler implements
		CommandHandler<EventlogAlarmRemoveCommand, EventlogAlarmRemoveResponse> {

	private static Logger logger = LogManager.getLogger(EventlogAlarmRemoveHandler.class);

	/* (non-Javadoc)
	 * @see rs.zendenix.icmynet.view.framework.server.rpc.CommandHandler#getCommandClass()
	 */
	@Override
	public Class<EventlogAlarmRemoveCommand> getCommandClass() {
		return EventlogAlarmRemoveCommand.class;
	}

	/**
	 * Handle the request to delete an alarm
	 * 
	 */
	@Override
	@SecureMethod(SecurityLevel.WRITE)
	public EventlogAlarmRemoveResponse handle(EventlogAlarmRemoveCommand command) {
		EntityManager em = EntityManagerProvider.empInstance.getEmf().createEntityManager();
		EventlogAlarmRemoveResponse response = new EventlogAlarmRemoveResponse();
		try {
			// A command without an alarm removes nothing but still reports success, with no
			// removed id set.
			if (command.getAlarm() != null) {
				MultilogManager mm = new MultilogManagerImpl();
				EventManager eventManager = new EventManagerImpl();
				mm.setEm(em);
				eventManager.setEm(em);
				Long id = command.getAlarm().getId();
				
				// The alarm row and its events are both deleted inside this one transaction, so a
				// failure in either step rolls back both.
				em.getTransaction().begin();
				mm.removeAlarm(id);
				// delete the events raised by the removed alarm
				String sourceDescriptorLike = EventlogAlarmUtils.getAlarmSrcDescForAlarmId(command.getAlarm().getId());
				// Events are matched by a source-descriptor pattern built from the alarm id, and
				// only entries of the eventlog module taken from ModuleUtils.moduleMap are
				// deleted.
				ModuleIdentificator moduleIdentificator = (ModuleIdentificator) ModuleUtils.moduleMap.get("eventlog");
				eventManager.deleteEvents(sourceDescriptorLike, moduleIdentificator);
				em.getTransaction().commit();
				response.setRemovedId(id);
				// The cache is cleared only after commit, so it is not emptied for a removal that
				// was rolled back.
				EventlogAlarmCache.getInstance().clearCache();
			}
			response.setSuccess(true);
		} catch (Exception e) {
			// The transaction may no longer be active, for example when the exception comes after
			// commit, so rollback is guarded.
			if (em.getTransaction().isActive()) {
				em.getTransaction().rollback();
			}
			logger.error(e.getMessage(), e);
			response.setSuccess(false);
		} finally {
			em.close();
		}
		return response;
	}

}
