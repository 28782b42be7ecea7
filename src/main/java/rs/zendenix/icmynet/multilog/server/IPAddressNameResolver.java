/*
 * Builds a map from each given IP address to the name IPAddressNameCache holds for it, with one
 * entry per address in the input set.
 */
package rs.zendenix.icmynet.multilog.server;

import java.util.HashMap;
import java.util.Set;

import rs.zendenix.icmynet.common.address.IPAddress;
import rs.zendenix.icmynet.view.framework.server.resolver.IPAddressNameCache;

/**
 * Resolves the given IPAddresses's names.
 */
public class IPAddressNameResolver {

	public static HashMap<IPAddress, String> resolve(Set<IPAddress> ipAddresses) {
		HashMap<IPAddress, String> names = new HashMap<IPAddress, String>();		
		for(IPAddress ip : ipAddresses) {
			// Whatever the cache returns is put into the map unchanged.
			String resolvedName = IPAddressNameCache.getInstance().getName(ip);
			names.put(ip, resolvedName);
		}
		return names;
	}
	
}
