/*
 * Stand-in for the host platform's filter criterion model (the host is not part of this module).
 */
package rs.zendenix.icmynet.model.filter.operation.comparison.net;

import rs.zendenix.icmynet.common.address.IPAddress;

/**
 * True when the address differs from the parameter address (an address of the other family
 * differs too). False when either cannot be read.
 */
public class AddressNotEqual extends AddressComparison {

	/** The tag of this comparison. */
	public static final String NAME = "ADDRESS_NOT_EQUAL";

	/**
	 * Creates the comparison.
	 */
	public AddressNotEqual() {
		super(NAME, 1);
	}

	@Override
	public boolean compare(Object value, String param1, String param2) {
		IPAddress address = toAddress(value);
		IPAddress other = toAddress(param1);
		return address != null && other != null && !address.equals(other);
	}
}
