/*
 * Stand-in for the host platform's input validator (the host is not part of this module).
 */
package rs.zendenix.icmynet.view.commons.input.validator;

import rs.zendenix.icmynet.common.address.IPAddress;
import rs.zendenix.icmynet.view.commons.input.SmartTextBox;

/**
 * Checks the start addresses of ranges against the end addresses in another box: both lists
 * (comma or semicolon separated) must have as many entries, and each start must be an address of
 * the same family as its end and not after it. An empty text is accepted.
 */
public class PairedIPAddressValidator implements ValueValidator {

	private SmartTextBox other;

	/**
	 * @return a new validator; give it the box of the end addresses with {@link #otherSmartTextBox}
	 */
	public static PairedIPAddressValidator create() {
		return new PairedIPAddressValidator();
	}

	/**
	 * @param other the box holding the end addresses
	 * @return this validator
	 */
	public PairedIPAddressValidator otherSmartTextBox(SmartTextBox other) {
		this.other = other;
		return this;
	}

	@Override
	public String validate(String value) {
		if (IsNumberValidator.isEmpty(value) || other == null) {
			return null;
		}
		String[] starts = MultipleIPAddressValidator.split(value);
		String[] ends = MultipleIPAddressValidator.split(other.getUncheckedTextValue());
		if (starts.length != ends.length) {
			return "Enter as many end addresses as start addresses";
		}
		for (int i = 0; i < starts.length; i++) {
			IPAddress start = IPAddressValidator.parse(starts[i]);
			IPAddress end = IPAddressValidator.parse(ends[i]);
			if (start == null || end == null || start.getAddress().length != end.getAddress().length || start.compareTo(end) > 0) {
				return "Not a valid range: " + starts[i].trim() + " - " + ends[i].trim();
			}
		}
		return null;
	}
}
