/*
 * Stand-in for the host platform's event manager (the host is not part of this module).
 */
package rs.zendenix.icmynet.manager.event;

import javax.persistence.EntityManager;

import rs.zendenix.icmynet.model.login.module.ModuleIdentificator;

/**
 * Reads and changes the host's events.
 */
public interface EventManager {

	void setEm(EntityManager em);

	/**
	 * @return the events the parameters select
	 */
	EventQueryResult queryEvents(EventQueryParameters parameters);

	/**
	 * Deletes the module's events whose source descriptor is LIKE the pattern.
	 */
	void deleteEvents(String sourceDescriptorLike, ModuleIdentificator module);

	/**
	 * Ends, now, the module's active events raised by the alarm of the given name.
	 */
	void deactivateAllActiveEventsForEventName(String name, ModuleIdentificator module);
}
