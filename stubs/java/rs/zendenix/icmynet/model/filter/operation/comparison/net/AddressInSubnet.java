/*
 * Stand-in for the host platform's filter criterion model (the host is not part of this module).
 */
package rs.zendenix.icmynet.model.filter.operation.comparison.net;

import rs.zendenix.icmynet.common.address.IPAddress;

/**
 * True when the address lies in a subnet. The subnet is given in the first parameter in CIDR
 * form, {@code "10.0.0.0/8"} or {@code "fd00::/8"}. Alternatively the first parameter is the
 * network address alone and the optional second parameter the mask, as a prefix length
 * ({@code "8"}) or a mask address ({@code "255.0.0.0"}); a second parameter is used only when
 * the first has no {@code /}. Without any mask the subnet is the single network address. Host
 * bits in the network address are ignored.
 */
public class AddressInSubnet extends AddressComparison {

	/** The tag of this comparison. */
	public static final String NAME = "ADDRESS_IN_SUBNET";

	/**
	 * Creates the comparison.
	 */
	public AddressInSubnet() {
		super(NAME, 1);
	}

	@Override
	public boolean compare(Object value, String param1, String param2) {
		if (param1 == null) {
			return false;
		}
		String network = param1;
		String mask = param2;
		int slash = param1.indexOf('/');
		if (slash >= 0) {
			network = param1.substring(0, slash);
			mask = param1.substring(slash + 1);
		}
		IPAddress address = toAddress(value);
		IPAddress net = toAddress(network);
		if (!sameFamily(address, net)) {
			return false;
		}
		byte[] maskBytes = toMask(mask, net.getAddress().length);
		if (maskBytes == null) {
			return false;
		}
		byte[] a = address.getAddress();
		byte[] n = net.getAddress();
		for (int i = 0; i < a.length; i++) {
			if ((a[i] & maskBytes[i]) != (n[i] & maskBytes[i])) {
				return false;
			}
		}
		return true;
	}

	/**
	 * @param mask a prefix length, a mask address, or null or blank for a single address
	 * @param length 4 or 16 bytes
	 * @return the mask bytes, or null when the mask cannot be read
	 */
	private static byte[] toMask(String mask, int length) {
		byte[] result = new byte[length];
		String text = mask == null ? "" : mask.trim();
		if (text.indexOf('.') >= 0 || text.indexOf(':') >= 0) {
			IPAddress maskAddress = toAddress(text);
			return maskAddress != null && maskAddress.getAddress().length == length ? maskAddress.getAddress() : null;
		}
		int bits;
		if (text.isEmpty()) {
			bits = length * 8;
		} else {
			try {
				bits = Integer.parseInt(text);
			} catch (NumberFormatException e) {
				return null;
			}
		}
		if (bits < 0 || bits > length * 8) {
			return null;
		}
		for (int i = 0; i < length; i++) {
			int bitsHere = Math.min(8, Math.max(0, bits - 8 * i));
			result[i] = (byte) (0xff00 >> bitsHere);
		}
		return result;
	}
}
