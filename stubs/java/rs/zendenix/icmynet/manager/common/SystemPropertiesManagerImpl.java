/*
 * Stand-in for the host platform's system settings manager (the host is not part of this module).
 */
package rs.zendenix.icmynet.manager.common;

/**
 * JPA implementation of the system settings manager.
 */
public class SystemPropertiesManagerImpl extends PropertyStore implements SystemPropertiesManager {

	@Override
	public Integer getIntegerProperty(String module, String name) {
		return toInteger(read(module, null, name));
	}

	@Override
	public Double getDoubleProperty(String module, String name) {
		String text = read(module, null, name);
		return text == null || text.isEmpty() ? null : Double.valueOf(text.trim());
	}

	@Override
	public String getTextProperty(String module, String name) {
		return read(module, null, name);
	}

	@Override
	public void setSystemProperty(String module, String name, Object value) {
		write(module, null, name, value);
	}
}
