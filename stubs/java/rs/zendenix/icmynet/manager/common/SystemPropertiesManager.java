/*
 * Stand-in for the host platform's system settings manager (the host is not part of this module).
 */
package rs.zendenix.icmynet.manager.common;

import javax.persistence.EntityManager;

/**
 * Reads and writes a module's settings; an absent setting reads as null.
 */
public interface SystemPropertiesManager {

	void setEm(EntityManager em);

	Integer getIntegerProperty(String module, String name);

	Double getDoubleProperty(String module, String name);

	String getTextProperty(String module, String name);

	/**
	 * Stores the value's text, in the caller's transaction.
	 */
	void setSystemProperty(String module, String name, Object value);
}
