/*
 * Stand-in for the host platform's filter criterion model (the host is not part of this module).
 */
package rs.zendenix.icmynet.model.filter.operation.comparison.net;

import rs.zendenix.icmynet.common.address.IPAddress;

/**
 * True when the address equals the parameter address.
 */
public class AddressEquals extends AddressComparison {

	/** The tag of this comparison. */
	public static final String NAME = "ADDRESS_EQUALS";

	/**
	 * Creates the comparison.
	 */
	public AddressEquals() {
		super(NAME, 1);
	}

	@Override
	public boolean compare(Object value, String param1, String param2) {
		IPAddress address = toAddress(value);
		IPAddress other = toAddress(param1);
		return sameFamily(address, other) && address.equals(other);
	}
}
