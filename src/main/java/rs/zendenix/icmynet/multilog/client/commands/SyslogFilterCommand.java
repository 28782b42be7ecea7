package rs.zendenix.icmynet.multilog.client.commands;

import java.util.List;

import rs.zendenix.icmynet.view.framework.client.service.aa.SecureSession;
import rs.zendenix.icmynet.view.framework.client.service.command.Response;

/**
 * The filter shared by the syslog message and statistics commands: besides the timeframe and
 * exporters, severities, facilities and a message text, and whether exporter names are wanted.
 */
public abstract class SyslogFilterCommand<R extends Response> extends MessageFilterCommand<R> {

	private static final long serialVersionUID = 1L;

	/**
	 * Values outside 0..7 are not rejected here.
	 */
	private List<Integer> severities;
	/**
	 * Values outside 0..23 are not rejected here.
	 */
	private List<Integer> facilities;
	private String text;
	private boolean showNames;

	public SyslogFilterCommand() {
		super();
	}

	public SyslogFilterCommand(SecureSession ss) {
		super(ss);
	}

	/**
	 * @return the severities 0..7; null or empty for all
	 */
	public List<Integer> getSeverities() {
		return severities;
	}

	/**
	 * Stored as given, not copied.
	 */
	public void setSeverities(List<Integer> severities) {
		this.severities = severities;
	}

	/**
	 * @return the facilities 0..23; null or empty for all
	 */
	public List<Integer> getFacilities() {
		return facilities;
	}

	public void setFacilities(List<Integer> facilities) {
		this.facilities = facilities;
	}

	/**
	 * @return the text the message must contain; null for any
	 */
	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	/**
	 * @return whether exporter host names are resolved
	 */
	public boolean getShowNames() {
		return showNames;
	}

	public void setShowNames(boolean showNames) {
		this.showNames = showNames;
	}
}
