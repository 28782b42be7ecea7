/*
 * Stand-in for the host platform's filter criterion model (the host is not part of this module).
 */
package rs.zendenix.icmynet.model.filter.operation.comparison.net;

import rs.zendenix.icmynet.common.address.IPAddress;
import rs.zendenix.icmynet.model.filter.operation.comparison.Comparison;

/**
 * Base of the address comparisons. Values and parameters are IPv4 or IPv6 addresses; an IPv4
 * address never matches an IPv6 one.
 */
public abstract class AddressComparison extends Comparison {

	/**
	 * @param tag the tag naming the comparison
	 * @param numberOfRequiredParameters 1 or 2
	 */
	protected AddressComparison(String tag, int numberOfRequiredParameters) {
		super(tag, numberOfRequiredParameters);
	}

	/**
	 * @param object an IPAddress, or a String holding an address literal
	 * @return the address, or null when the object is none
	 */
	protected static IPAddress toAddress(Object object) {
		if (object instanceof IPAddress) {
			return ((IPAddress) object).getAddress() == null ? null : (IPAddress) object;
		}
		if (object instanceof String) {
			try {
				return IPAddress.valueOf((String) object);
			} catch (IllegalArgumentException e) {
				return null;
			}
		}
		return null;
	}

	/**
	 * @return whether both addresses are known and of the same family (IPv4 or IPv6)
	 */
	protected static boolean sameFamily(IPAddress a, IPAddress b) {
		return a != null && b != null && a.getAddress().length == b.getAddress().length;
	}
}
