/*
 * Answers a request for exporter display names by passing the command's addresses to
 * IPAddressNameResolver and returning the address-to-name map in a successful response. No
 * exception is caught here, so a resolver failure propagates to the RPC caller.
 */
package rs.zendenix.icmynet.multilog.server.syslog;

import java.util.HashMap;

import rs.zendenix.icmynet.common.address.IPAddress;
import rs.zendenix.icmynet.multilog.client.commands.GetExporterNamesCommand;
import rs.zendenix.icmynet.multilog.client.commands.GetExporterNamesResponse;
import rs.zendenix.icmynet.multilog.server.IPAddressNameResolver;
import rs.zendenix.icmynet.view.framework.server.rpc.CommandHandler;

public class GetExporterNamesHandler implements CommandHandler<GetExporterNamesCommand, GetExporterNamesResponse>{

	/**
	 * Tells the RPC framework which command type this handler serves.
	 */
	public Class<GetExporterNamesCommand> getCommandClass() {
		return GetExporterNamesCommand.class;
	}

	@Override
	public GetExporterNamesResponse handle(GetExporterNamesCommand cmd) {
		final GetExporterNamesResponse response = new GetExporterNamesResponse();
		
		HashMap<IPAddress, String> names = IPAddressNameResolver.resolve(cmd.getExporters());				
		response.setNames(names);
		response.setSuccess(true);
		
		return response;
	}

}
