/*
 * Command carrying multilog configuration values with the session, answered by
 * MultilogConfigurationSetResponse; both session-aware constructors mark it as a write action at
 * WARN log level.
 */
package rs.zendenix.icmynet.multilog.client.commands;

import rs.zendenix.icmynet.multilog.shared.MultilogConfigurationValues;
import rs.zendenix.icmynet.view.framework.client.service.aa.SecureSession;
import rs.zendenix.icmynet.view.framework.client.service.command.Command;

public class MultilogConfigurationSetCommand extends Command<MultilogConfigurationSetResponse> {
	private static final long serialVersionUID = 1L;
	
	private MultilogConfigurationValues config;

	public MultilogConfigurationSetCommand() {
		// Leaves config null and sets no action type or log level.
		super();
	}
	
	public MultilogConfigurationSetCommand(SecureSession ss) {
		super(ss);
		setActionType(Command.ActionType.WRITE);
		setLogLevel(Command.LogLevel.WARN);
	}
	
	/**
	 * @param ss session
	 * @param config configuration
	 */
	public MultilogConfigurationSetCommand(SecureSession ss, MultilogConfigurationValues config) {
		// Chains to the one-argument constructor so the action type and log level are set before
		// the configuration is stored.
		this(ss);
		this.config = config;
	}
	
	/**
	 * @return the configuration
	 */
	public MultilogConfigurationValues getConfiguration() {
		return config;
	}
	
	/**
	 * @param config the configuration to set
	 */
	public void setConfiguration(MultilogConfigurationValues config) {
		this.config = config; 
	}

}
