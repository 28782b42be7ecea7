/*
 * Stand-in for the host platform's filter criterion model (the host is not part of this module).
 */
package rs.zendenix.icmynet.model.filter.provider;

/**
 * Reads the value of a named field from an object, so criteria can be evaluated against it.
 *
 * @param <K> the field key type, usually the field name as a String
 * @param <T> the type of object read
 */
public abstract class AbstractValueProvider<K, T> {

	/**
	 * @param field the field key
	 * @param object the object to read
	 * @return the field's value (Integer for numbers, String for text, IPAddress for addresses),
	 *         or null when the object has no such value
	 */
	public abstract Object getValue(K field, T object);
}
