/*
 * Command carrying an ObservationType with the session, answered by
 * NotifyConfigurationChangeResponse.
 */
package rs.zendenix.icmynet.multilog.client.commands;

import rs.zendenix.icmynet.model.multilog.ObservationType;
import rs.zendenix.icmynet.view.framework.client.service.aa.SecureSession;
import rs.zendenix.icmynet.view.framework.client.service.command.Command;

public class NotifyConfigurationChangeCommand extends Command<NotifyConfigurationChangeResponse> {

	private static final long serialVersionUID = 1L;

	private ObservationType type;

	/**
	 * Default constructor.
	 */
	public NotifyConfigurationChangeCommand() {
		super();
	}

	public NotifyConfigurationChangeCommand(SecureSession ss, ObservationType type) {
		super(ss);
		// No action type or log level is set, unlike the configuration set command.
		this.type = type;
	}

	/**
	 * @return the observationType
	 */
	public ObservationType getObservationType() {
		return this.type;
	}

	/**
	 * @param type the observation type to set
	 */
	public void setType(ObservationType type) {
		// The setter name differs from the getter, getObservationType, though both use the same
		// field.
		this.type = type;
	}
}
