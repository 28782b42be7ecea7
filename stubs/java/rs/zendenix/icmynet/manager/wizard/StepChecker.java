/*
 * Stand-in for the host platform's setup wizard step check (the host is not part of this module).
 */
package rs.zendenix.icmynet.manager.wizard;

import javax.persistence.EntityManager;

import rs.zendenix.icmynet.model.wizard.CheckType;

/**
 * Checks whether one step of the setup wizard has been done.
 */
public interface StepChecker {

	/**
	 * @param em the entity manager to query with
	 * @return true when the step has been done
	 * @throws Exception when the check cannot be made
	 */
	boolean check(EntityManager em) throws Exception;

	/**
	 * @return which check this is
	 */
	CheckType getType();
}
