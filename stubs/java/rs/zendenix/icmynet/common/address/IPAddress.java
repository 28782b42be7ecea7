/*
 * Stand-in for the host platform's IP address value (the host is not part of this module).
 */
package rs.zendenix.icmynet.common.address;

import java.io.Serializable;

/**
 * An IPv4 or IPv6 address as its raw bytes; a plain value that also travels to the browser.
 */
public class IPAddress implements Serializable, Comparable<IPAddress> {

	private static final long serialVersionUID = 1L;

	private byte[] address;

	/**
	 * For serialization only.
	 */
	public IPAddress() {
	}

	/**
	 * @param address 4 bytes for IPv4, 16 for IPv6, in network order
	 */
	public IPAddress(byte[] address) {
		this.address = address;
	}

	/**
	 * Parses an address literal without java.net, so it also works in the browser. Accepts IPv4
	 * dotted decimal ("10.0.0.1") and IPv6 ("fe80::1", "::", "::ffff:10.0.0.1"); surrounding
	 * spaces are ignored. Zone ids and brackets are not accepted.
	 *
	 * @param text the literal
	 * @return the address, 4 bytes for IPv4 and 16 for IPv6
	 * @throws IllegalArgumentException when the text is null or no address literal
	 */
	public static IPAddress valueOf(String text) {
		if (text == null) {
			throw new IllegalArgumentException("Not an IP address: null");
		}
		String s = text.trim();
		byte[] bytes = s.indexOf(':') >= 0 ? parseIPv6(s) : parseIPv4(s);
		if (bytes == null) {
			throw new IllegalArgumentException("Not an IP address: " + text);
		}
		return new IPAddress(bytes);
	}

	/**
	 * @return the 4 bytes of a dotted decimal literal, or null when it is not one
	 */
	private static byte[] parseIPv4(String s) {
		byte[] result = new byte[4];
		int part = 0;
		int start = 0;
		while (part < 4) {
			int end = s.indexOf('.', start);
			if (end < 0) {
				end = s.length();
			}
			int len = end - start;
			if (len < 1 || len > 3) {
				return null;
			}
			int value = 0;
			for (int i = start; i < end; i++) {
				char ch = s.charAt(i);
				if (ch < '0' || ch > '9') {
					return null;
				}
				value = value * 10 + (ch - '0');
			}
			if (value > 255) {
				return null;
			}
			result[part++] = (byte) value;
			start = end + 1;
			if (end == s.length()) {
				break;
			}
		}
		// exactly four parts, nothing left over
		return part == 4 && start == s.length() + 1 ? result : null;
	}

	/**
	 * @return the 16 bytes of an IPv6 literal, or null when it is not one
	 */
	private static byte[] parseIPv6(String s) {
		int gap = s.indexOf("::");
		if (gap >= 0 && s.indexOf("::", gap + 1) >= 0) {
			return null;
		}
		String head = gap >= 0 ? s.substring(0, gap) : s;
		String tail = gap >= 0 ? s.substring(gap + 2) : "";
		int[] headGroups = parseGroups(head, gap < 0);
		int[] tailGroups = parseGroups(tail, gap >= 0);
		if (headGroups == null || tailGroups == null) {
			return null;
		}
		int count = headGroups.length + tailGroups.length;
		// "::" stands for at least one zero group
		if (gap >= 0 ? count > 7 : count != 8) {
			return null;
		}
		byte[] result = new byte[16];
		for (int i = 0; i < headGroups.length; i++) {
			result[2 * i] = (byte) (headGroups[i] >> 8);
			result[2 * i + 1] = (byte) headGroups[i];
		}
		int offset = 8 - tailGroups.length;
		for (int i = 0; i < tailGroups.length; i++) {
			result[2 * (offset + i)] = (byte) (tailGroups[i] >> 8);
			result[2 * (offset + i) + 1] = (byte) tailGroups[i];
		}
		return result;
	}

	/**
	 * @param part colon-separated hexadecimal groups, possibly empty
	 * @param lastMayBeIPv4 whether the last group may be an embedded dotted IPv4 address
	 * @return the 16-bit group values (an embedded IPv4 address gives two), or null when malformed
	 */
	private static int[] parseGroups(String part, boolean lastMayBeIPv4) {
		if (part.isEmpty()) {
			return new int[0];
		}
		int[] groups = new int[9];
		int count = 0;
		int start = 0;
		while (true) {
			int end = part.indexOf(':', start);
			boolean last = end < 0;
			if (last) {
				end = part.length();
			}
			if (count >= 8) {
				return null;
			}
			String group = part.substring(start, end);
			if (last && lastMayBeIPv4 && group.indexOf('.') >= 0) {
				byte[] v4 = parseIPv4(group);
				if (v4 == null) {
					return null;
				}
				groups[count++] = ((v4[0] & 0xff) << 8) | (v4[1] & 0xff);
				groups[count++] = ((v4[2] & 0xff) << 8) | (v4[3] & 0xff);
			} else {
				int value = parseHexGroup(group);
				if (value < 0) {
					return null;
				}
				groups[count++] = value;
			}
			if (last) {
				break;
			}
			start = end + 1;
		}
		int[] result = new int[count];
		for (int i = 0; i < count; i++) {
			result[i] = groups[i];
		}
		return result;
	}

	/**
	 * @return the value of 1 to 4 hexadecimal digits, or -1 when malformed
	 */
	private static int parseHexGroup(String group) {
		if (group.isEmpty() || group.length() > 4) {
			return -1;
		}
		int value = 0;
		for (int i = 0; i < group.length(); i++) {
			char ch = group.charAt(i);
			int digit;
			if (ch >= '0' && ch <= '9') {
				digit = ch - '0';
			} else if (ch >= 'a' && ch <= 'f') {
				digit = ch - 'a' + 10;
			} else if (ch >= 'A' && ch <= 'F') {
				digit = ch - 'A' + 10;
			} else {
				return -1;
			}
			value = value * 16 + digit;
		}
		return value;
	}

	/**
	 * @return the raw bytes, in network order
	 */
	public byte[] getAddress() {
		return address;
	}

	/**
	 * Orders IPv4 before IPv6, then by unsigned byte value.
	 */
	@Override
	public int compareTo(IPAddress other) {
		if (address.length != other.address.length) {
			return address.length - other.address.length;
		}
		for (int i = 0; i < address.length; i++) {
			int diff = (address[i] & 0xff) - (other.address[i] & 0xff);
			if (diff != 0) {
				return diff;
			}
		}
		return 0;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof IPAddress && compareTo((IPAddress) obj) == 0;
	}

	@Override
	public int hashCode() {
		int hash = 1;
		for (byte b : address) {
			hash = 31 * hash + b;
		}
		return hash;
	}

	/**
	 * Dotted decimal for IPv4, eight colon-separated hexadecimal groups for IPv6.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		if (address.length == 4) {
			for (int i = 0; i < 4; i++) {
				sb.append(i > 0 ? "." : "").append(address[i] & 0xff);
			}
		} else {
			for (int i = 0; i < address.length; i += 2) {
				sb.append(i > 0 ? ":" : "").append(Integer.toHexString(((address[i] & 0xff) << 8) | (address[i + 1] & 0xff)));
			}
		}
		return sb.toString();
	}
}
