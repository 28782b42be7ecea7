/*
 * Stand-in for the host platform's event manager (the host is not part of this module).
 */
package rs.zendenix.icmynet.manager.event;

import java.util.Date;

import javax.persistence.EntityManager;

import rs.zendenix.icmynet.model.event.Event;
import rs.zendenix.icmynet.model.login.module.ModuleIdentificator;

/**
 * JPA implementation of the event manager; changes run in the caller's transaction.
 */
public class EventManagerImpl implements EventManager {

	private EntityManager em;

	@Override
	public void setEm(EntityManager em) {
		this.em = em;
	}

	@Override
	public EventQueryResult queryEvents(EventQueryParameters parameters) {
		String order = parameters.getSortDirection() == 1 ? "asc" : "desc";
		return new EventQueryResult(em.createQuery("select e from Event e where e.module = :module and e.category = :category"
				+ " and e.startTime <= :end and (e.endTime is null or e.endTime >= :start) order by e.startTime " + order, Event.class)
				.setParameter("module", parameters.getFilterByModule()).setParameter("category", parameters.getFilterByCategory())
				.setParameter("start", parameters.getStartTime()).setParameter("end", parameters.getEndTime()).getResultList());
	}

	@Override
	public void deleteEvents(String sourceDescriptorLike, ModuleIdentificator module) {
		em.createQuery("delete from Event e where e.module = :module and e.sourceDescriptor like :descriptor")
				.setParameter("module", module.getName()).setParameter("descriptor", sourceDescriptorLike).executeUpdate();
	}

	@Override
	public void deactivateAllActiveEventsForEventName(String name, ModuleIdentificator module) {
		em.createQuery("update Event e set e.endTime = :now where e.module = :module and e.activatorDescription = :name and e.endTime is null")
				.setParameter("now", new Date()).setParameter("module", module.getName()).setParameter("name", name).executeUpdate();
	}
}
