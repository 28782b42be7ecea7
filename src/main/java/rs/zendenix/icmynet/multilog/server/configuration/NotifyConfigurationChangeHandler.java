/*
 * Forwards one observation type to the service controller and reports whether the controller
 * accepted it, without passing on the failure message.
 */
package rs.zendenix.icmynet.multilog.server.configuration;

import rs.zendenix.icmynet.multilog.ServiceController;
import rs.zendenix.icmynet.multilog.client.commands.NotifyConfigurationChangeCommand;
import rs.zendenix.icmynet.multilog.client.commands.NotifyConfigurationChangeResponse;
import rs.zendenix.icmynet.multilog.configuration.MultilogConfigurationUpdateException;
import rs.zendenix.icmynet.view.framework.server.rpc.CommandHandler;

/**
 * Passes a configuration change notification for the given observation type on to the
 * service controller.
 */
public class NotifyConfigurationChangeHandler implements CommandHandler<NotifyConfigurationChangeCommand, NotifyConfigurationChangeResponse> {
	public Class<NotifyConfigurationChangeCommand> getCommandClass() {
		return NotifyConfigurationChangeCommand.class;
	}

	@Override
	public NotifyConfigurationChangeResponse handle(NotifyConfigurationChangeCommand cmd) {
		// The response starts successful and only a MultilogConfigurationUpdateException turns it
		// false; other exceptions leave this method.
		NotifyConfigurationChangeResponse response = new NotifyConfigurationChangeResponse(true);
		try {
			ServiceController.get().notifyOnConfigurationChange(cmd.getObservationType());
		} catch (MultilogConfigurationUpdateException e) {
			response.setSuccess(false);
		}
		return response;
	}
}
