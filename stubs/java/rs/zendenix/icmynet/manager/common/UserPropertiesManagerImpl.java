/*
 * Stand-in for the host platform's user settings manager (the host is not part of this module).
 */
package rs.zendenix.icmynet.manager.common;

/**
 * JPA implementation of the user settings manager.
 */
public class UserPropertiesManagerImpl extends PropertyStore implements UserPropertiesManager {

	@Override
	public Integer getIntegerProperty(String module, String username, String name) {
		return toInteger(read(module, username, name));
	}

	@Override
	public void setUserProperty(String module, String username, String name, Object value) {
		write(module, username, name, value);
	}
}
