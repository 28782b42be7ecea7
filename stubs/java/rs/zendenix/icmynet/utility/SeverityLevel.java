/*
 * Stand-in for the host platform's syslog severity list (the host is not part of this module).
 */
package rs.zendenix.icmynet.utility;

/**
 * The eight syslog severities (RFC 5424), declared in order of their numeric level, so the
 * ordinal equals the level: values()[3] is ERROR.
 */
public enum SeverityLevel {

	EMERGENCY("#7F0000"),
	ALERT("#B40000"),
	CRITICAL("#E60000"),
	ERROR("#FF6400"),
	WARNING("#FFB400"),
	NOTICE("#E6E600"),
	INFO("#4682B4"),
	DEBUG("#A0A0A0");

	/** The colour used for a level outside 0..7. */
	private static final String UNKNOWN_COLOR = "#808080";

	private final String color;

	private SeverityLevel(String color) {
		this.color = color;
	}

	/**
	 * @return the numeric syslog level, 0 (emergency) to 7 (debug)
	 */
	public int level() {
		return ordinal();
	}

	/**
	 * @param level a numeric syslog level
	 * @return the CSS colour for the level; a neutral grey for null or a level outside 0..7
	 */
	public static String getColorForLevelExceptionSafe(Integer level) {
		if (level == null || level < 0 || level >= values().length) {
			return UNKNOWN_COLOR;
		}
		return values()[level].color;
	}
}
