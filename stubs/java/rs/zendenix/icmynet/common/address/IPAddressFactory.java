/*
 * Stand-in for the host platform's server-side address parsing (the host is not part of this module).
 */
package rs.zendenix.icmynet.common.address;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Builds {@link IPAddress} values from their text form (server side, it uses java.net).
 */
public class IPAddressFactory {

	/**
	 * @param address an IPv4 or IPv6 literal
	 * @return the address
	 * @throws UnknownHostException when the text is no address literal
	 */
	public static IPAddress createAddress(String address) throws UnknownHostException {
		String text = address.trim();
		if (text.isEmpty() || !text.matches("[0-9a-fA-F.:]+")) {
			throw new UnknownHostException("Not an IP address: " + address);
		}
		return new IPAddress(InetAddress.getByName(text).getAddress());
	}
}
