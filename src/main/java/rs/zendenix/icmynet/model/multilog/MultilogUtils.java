package rs.zendenix.icmynet.model.multilog;

/**
 * Display names of syslog severities and facilities (RFC 5424).
 */
public class MultilogUtils {

	/**
	 * Indexed by the severity number, so the order must stay 0 (Emergency) to 7 (Debug).
	 */
	private static final String[] SEVERITIES = { "Emergency", "Alert", "Critical", "Error", "Warning", "Notice", "Informational", "Debug" };

	private static final String[] FACILITIES = { "kernel", "user", "mail", "system", "security", "syslogd", "printer", "news", "uucp",
			"clock", "authpriv", "ftp", "ntp", "audit", "alert", "cron", "local0", "local1", "local2", "local3", "local4", "local5",
			"local6", "local7" };

	/**
	 * @return the name of the severity 0..7, or the number itself for another value
	 */
	public static String getSeverity(int severity) {
		// An out-of-range value gives its digits rather than an exception; for example, 9 gives
		// "9" and -1 gives "-1".
		return severity >= 0 && severity < SEVERITIES.length ? SEVERITIES[severity] : String.valueOf(severity);
	}

	/**
	 * @return the name of the facility 0..23, or the number itself for another value
	 */
	public static String getFacility(int facility) {
		return facility >= 0 && facility < FACILITIES.length ? FACILITIES[facility] : String.valueOf(facility);
	}
}
