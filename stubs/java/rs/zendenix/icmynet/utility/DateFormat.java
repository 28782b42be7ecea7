/*
 * Stand-in for the host platform's date formats (the host is not part of this module).
 */
package rs.zendenix.icmynet.utility;

/**
 * Date formats exchanged between modules, as patterns of SimpleDateFormat / GWT's DateTimeFormat.
 */
public enum DateFormat {

	/** For example "2024-05-01 13:45:00.000". */
	YYYY_MM_DD_HH_MM_SS_MILIS("yyyy-MM-dd HH:mm:ss.SSS");

	private final String pattern;

	private DateFormat(String pattern) {
		this.pattern = pattern;
	}

	/**
	 * @return the pattern
	 */
	public String getPattern() {
		return pattern;
	}
}
