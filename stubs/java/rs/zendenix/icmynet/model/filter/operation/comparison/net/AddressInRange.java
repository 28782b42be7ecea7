/*
 * Stand-in for the host platform's filter criterion model (the host is not part of this module).
 */
package rs.zendenix.icmynet.model.filter.operation.comparison.net;

import rs.zendenix.icmynet.common.address.IPAddress;

/**
 * True when the address lies between the first and the last address (the two parameters),
 * inclusive; the two may come in either order. All three must be of the same family.
 */
public class AddressInRange extends AddressComparison {

	/** The tag of this comparison. */
	public static final String NAME = "ADDRESS_IN_RANGE";

	/**
	 * Creates the comparison.
	 */
	public AddressInRange() {
		super(NAME, 2);
	}

	@Override
	public boolean compare(Object value, String param1, String param2) {
		IPAddress address = toAddress(value);
		IPAddress first = toAddress(param1);
		IPAddress last = toAddress(param2);
		if (!sameFamily(address, first) || !sameFamily(address, last)) {
			return false;
		}
		if (first.compareTo(last) > 0) {
			IPAddress swap = first;
			first = last;
			last = swap;
		}
		return address.compareTo(first) >= 0 && address.compareTo(last) <= 0;
	}
}
