/*
 * Command asking for the multilog configuration, answered by MultilogConfigurationResponse and
 * carrying no data beyond the session.
 */
package rs.zendenix.icmynet.multilog.client.commands;

import rs.zendenix.icmynet.view.framework.client.service.aa.SecureSession;
import rs.zendenix.icmynet.view.framework.client.service.command.Command;

/**
 * This command requests multilog configuration.  
 */
public class MultilogConfigurationCommand extends Command<MultilogConfigurationResponse> {
	private static final long serialVersionUID = 1L;
	
	public MultilogConfigurationCommand() {
		super();
	}
	
	public MultilogConfigurationCommand(SecureSession ss) {
		super(ss);
		// Marked as a read action at INFO log level; the default constructor sets neither.
		setActionType(Command.ActionType.READ);
		setLogLevel(Command.LogLevel.INFO);
	}
}
