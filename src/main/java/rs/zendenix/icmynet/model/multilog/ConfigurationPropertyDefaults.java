package rs.zendenix.icmynet.model.multilog;

/**
 * The eventlog system properties, each by its stored name, with its default value.
 */
public enum ConfigurationPropertyDefaults {
	SYSLOG_PORT(514),
	TRAP_PORT(162),
	SYSLOG_DEFAULT_SEV(7),
	SYSLOG_CLEANUP_INTERVAL(60),
	SYSLOG_DAYS_TO_KEEP(30),
	/**
	 * Sizes are Double and the other numbers are Integer.
	 */
	SYSLOG_DATABASE_SIZE(10d),
	TRAP_CLEANUP_INTERVAL(60),
	TRAP_DAYS_TO_KEEP(30),
	TRAP_DATABASE_SIZE(10d),
	/**
	 * The remote settings are Strings, so even the port is text.
	 */
	REMOTE_IP("localhost"),
	REMOTE_PORT("9200"),
	REMOTE_USERNAME(""),
	REMOTE_PASSWORD("");

	private Object value;

	private ConfigurationPropertyDefaults(Object value) {
		this.value = value;
	}

	/**
	 * @return the default value: an Integer, a Double or a String
	 */
	public Object getValue() {
		return value;
	}
}
