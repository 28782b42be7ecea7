/*
 * Reply mapping exporter IP addresses to names, filled entry by entry through addName or replaced
 * whole through setNames.
 */
package rs.zendenix.icmynet.multilog.client.commands;

import java.util.HashMap;

import rs.zendenix.icmynet.common.address.IPAddress;
import rs.zendenix.icmynet.view.framework.client.service.command.Response;

public class GetExporterNamesResponse extends Response{
	private static final long serialVersionUID = 1L;

	private HashMap<IPAddress,String> names;
	
	public GetExporterNamesResponse(){
		names = new HashMap<IPAddress, String>();
	}
	
	/**
	 * @return the names
	 */
	public HashMap<IPAddress, String> getNames() {
		return names;
	}
	
	public String getName(IPAddress ip){
		// Returns null for an address that has no entry.
		return names.get(ip);
	}
	
	public void addName(IPAddress exporter, String name){
		// A second name for the same address replaces the first.
		names.put(exporter,name);
	}

	/**
	 * @param names the names to set
	 */
	public void setNames(HashMap<IPAddress, String> names) {
		this.names = names;
	}
}
