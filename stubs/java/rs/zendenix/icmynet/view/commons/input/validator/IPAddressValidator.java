/*
 * Stand-in for the host platform's input validator (the host is not part of this module).
 */
package rs.zendenix.icmynet.view.commons.input.validator;

import rs.zendenix.icmynet.common.address.IPAddress;

/**
 * Accepts an IPv4 or IPv6 address, optionally followed by a prefix length for a subnet ("10.0.0.0/8"),
 * or an empty text.
 */
public class IPAddressValidator implements ValueValidator {

	@Override
	public String validate(String value) {
		return IsNumberValidator.isEmpty(value) || parse(value) != null ? null : "Enter an IP address such as 10.0.0.1 or 10.0.0.0/8";
	}

	/**
	 * @param text an address, optionally with "/prefix"
	 * @return the address, or null when the text is no address or the prefix is out of range
	 */
	static IPAddress parse(String text) {
		String s = text.trim();
		int slash = s.indexOf('/');
		try {
			IPAddress address = IPAddress.valueOf(slash < 0 ? s : s.substring(0, slash));
			if (slash >= 0) {
				Integer prefix = IsNumberValidator.parseInteger(s.substring(slash + 1));
				if (prefix == null || prefix < 0 || prefix > address.getAddress().length * 8) {
					return null;
				}
			}
			return address;
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
