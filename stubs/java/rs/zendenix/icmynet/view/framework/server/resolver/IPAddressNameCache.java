/*
 * Stand-in for the host platform's host name cache (the host is not part of this module).
 */
package rs.zendenix.icmynet.view.framework.server.resolver;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import rs.zendenix.icmynet.common.address.IPAddress;

/**
 * Finds host names of IP addresses by reverse DNS and keeps them for a while, so each address
 * is looked up at most once per {@link #TTL_MILLIS}. Addresses without a name are cached too.
 * Safe for use by several threads.
 */
public class IPAddressNameCache {

	private static Logger logger = LogManager.getLogger(IPAddressNameCache.class);

	/** How long a looked-up name is kept: 10 minutes. */
	public static final long TTL_MILLIS = 10L * 60L * 1000L;

	private static final IPAddressNameCache instance = new IPAddressNameCache();

	private final ConcurrentHashMap<IPAddress, Entry> cache = new ConcurrentHashMap<IPAddress, Entry>();

	private IPAddressNameCache() {
	}

	/**
	 * @return the single cache
	 */
	public static IPAddressNameCache getInstance() {
		return instance;
	}

	/**
	 * Looks the name up in the cache, or by reverse DNS if it is missing or too old. The DNS
	 * lookup blocks the calling thread.
	 *
	 * @param address the address to name; null gives null
	 * @return the host name, or the address text (as {@link IPAddress#toString()}) when the
	 *         address has no name
	 */
	public String getName(IPAddress address) {
		if (address == null) {
			return null;
		}
		long now = System.currentTimeMillis();
		Entry entry = cache.get(address);
		if (entry != null && entry.expires > now) {
			return entry.name;
		}
		String name = lookUp(address);
		cache.put(address, new Entry(name, now + TTL_MILLIS));
		return name;
	}

	private String lookUp(IPAddress address) {
		String text = address.toString();
		try {
			InetAddress inet = InetAddress.getByAddress(address.getAddress());
			String name = inet.getCanonicalHostName();
			// Without a name, the JDK gives back the address in its own text form.
			if (name == null || name.isEmpty() || name.equals(inet.getHostAddress())) {
				return text;
			}
			return name;
		} catch (UnknownHostException e) {
			logger.debug("Cannot look up name of " + text + ": " + e.getMessage());
			return text;
		}
	}

	/** A cached name and when it stops being valid. */
	private static class Entry {
		private final String name;
		private final long expires;

		private Entry(String name, long expires) {
			this.name = name;
			this.expires = expires;
		}
	}
}
