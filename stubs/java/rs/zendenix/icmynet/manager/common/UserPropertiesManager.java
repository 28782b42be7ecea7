/*
 * Stand-in for the host platform's user settings manager (the host is not part of this module).
 */
package rs.zendenix.icmynet.manager.common;

import javax.persistence.EntityManager;

/**
 * Reads and writes a user's settings of a module; an absent setting reads as null.
 */
public interface UserPropertiesManager {

	void setEm(EntityManager em);

	Integer getIntegerProperty(String module, String username, String name);

	/**
	 * Stores the value's text, in the caller's transaction.
	 */
	void setUserProperty(String module, String username, String name, Object value);
}
