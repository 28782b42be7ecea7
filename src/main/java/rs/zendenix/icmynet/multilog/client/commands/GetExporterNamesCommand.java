/*
 * Sends a set of exporter IP addresses, with the session, in a command answered by
 * GetExporterNamesResponse.
 */
package rs.zendenix.icmynet.multilog.client.commands;

import java.util.HashSet;

import rs.zendenix.icmynet.common.address.IPAddress;
import rs.zendenix.icmynet.view.framework.client.service.aa.SecureSession;
import rs.zendenix.icmynet.view.framework.client.service.command.Command;

public class GetExporterNamesCommand extends Command<GetExporterNamesResponse>{

	private static final long serialVersionUID = 1L;
	
	/**
	 * A HashSet, so each address appears once however often it was added; null after the default
	 * constructor until setExporters is called.
	 */
	private HashSet<IPAddress> exporters;
	
	/**
	 * Default constructor.
	 */
	public GetExporterNamesCommand(){
		super();
	}
	
	/**
	 * Initializing constructor.
	 * 
	 * @param exporters
	 */
	public GetExporterNamesCommand(SecureSession ss, HashSet<IPAddress> exporters){
		super(ss);
		// Keeps the caller's set itself.
		this.exporters = exporters;
	}

	/**
	 * @return the exporters
	 */
	public HashSet<IPAddress> getExporters() {
		return exporters;
	}

	/**
	 * @param exporters the exporters to set
	 */
	public void setExporters(HashSet<IPAddress> exporters) {
		this.exporters = exporters;
	}
}
