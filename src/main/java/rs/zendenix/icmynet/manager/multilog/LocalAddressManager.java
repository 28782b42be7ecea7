package rs.zendenix.icmynet.manager.multilog;

import java.net.UnknownHostException;

import rs.zendenix.icmynet.common.address.IPAddress;
import rs.zendenix.icmynet.common.address.IPAddressFactory;

/**
 * Turns the exporter addresses that filters carry as text into addresses.
 */
public class LocalAddressManager {

	/**
	 * The only instance. It has no fields, so every caller can share it.
	 */
	private static final LocalAddressManager instance = new LocalAddressManager();

	public static LocalAddressManager get() {
		return instance;
	}

	/**
	 * @param address an IPv4 or IPv6 literal
	 * @throws UnknownHostException when the text is no address
	 */
	public IPAddress getIPAddress(String address) throws UnknownHostException {
		// Parses literals only. A text that is no address throws here and never returns null.
		return IPAddressFactory.createAddress(address);
	}
}
