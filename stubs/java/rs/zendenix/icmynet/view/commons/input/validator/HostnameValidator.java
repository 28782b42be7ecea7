/*
 * Stand-in for the host platform's input validator (the host is not part of this module).
 */
package rs.zendenix.icmynet.view.commons.input.validator;

import rs.zendenix.icmynet.common.address.IPAddress;

/**
 * Accepts an IP address or a host name ("localhost", "db.example.com": labels of letters, digits
 * and inner hyphens, at most 253 characters), or an empty text.
 */
public class HostnameValidator implements ValueValidator {

	@Override
	public String validate(String value) {
		if (IsNumberValidator.isEmpty(value)) {
			return null;
		}
		String s = value.trim();
		try {
			IPAddress.valueOf(s);
			return null;
		} catch (IllegalArgumentException e) {
			// not an address: try a host name
		}
		boolean name = s.length() <= 253 && s.matches("[A-Za-z0-9]([A-Za-z0-9-]{0,61}[A-Za-z0-9])?(\\.[A-Za-z0-9]([A-Za-z0-9-]{0,61}[A-Za-z0-9])?)*");
		return name && !s.matches("[0-9.]+") ? null : "Enter a host name or an IP address";
	}
}
