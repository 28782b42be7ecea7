package rs.zendenix.icmynet.multilog.client.commands;

import java.util.List;

import rs.zendenix.icmynet.view.commons.util.state.Timeframe;
import rs.zendenix.icmynet.view.framework.client.service.aa.SecureSession;
import rs.zendenix.icmynet.view.framework.client.service.command.Command;
import rs.zendenix.icmynet.view.framework.client.service.command.Response;

/**
 * The filter shared by the message commands: a timeframe and the exporters.
 */
public abstract class MessageFilterCommand<R extends Response> extends Command<R> {

	private static final long serialVersionUID = 1L;

	private Timeframe timeframe;
	/**
	 * Addresses as text, so whoever applies the filter must parse them. Null and empty both mean
	 * all exporters.
	 */
	private List<String> exporters;

	public MessageFilterCommand() {
		super();
	}

	public MessageFilterCommand(SecureSession ss) {
		super(ss);
	}

	public Timeframe getTimeframe() {
		return timeframe;
	}

	public void setTimeframe(Timeframe timeframe) {
		this.timeframe = timeframe;
	}

	/**
	 * @return the exporter addresses in their text form; null or empty for all
	 */
	public List<String> getExporters() {
		return exporters;
	}

	/**
	 * The list is stored as given, not copied, so later changes by the caller show through.
	 */
	public void setExporters(List<String> exporters) {
		this.exporters = exporters;
	}
}
