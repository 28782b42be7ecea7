/*
 * Stand-in for the host platform's JPA helpers (the host is not part of this module).
 */
package rs.zendenix.icmynet.manager;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Hibernate;
import org.hibernate.collection.spi.PersistentCollection;

/**
 * Makes loaded entities fit for GWT-RPC: Hibernate's proxies and collections are replaced by
 * plain objects and lists (an uninitialized collection becomes null).
 */
public class JpaUtils {

	/**
	 * @return the object, or for a collection a plain list, with plain objects in place of
	 *         Hibernate's, all the way down
	 */
	@SuppressWarnings("unchecked")
	public static <T> T removeProxiesFor(T object) {
		return (T) plain(object, new IdentityHashMap<Object, Object>());
	}

	private static Object plain(Object object, Map<Object, Object> done) {
		if (object == null) {
			return null;
		}
		if (object instanceof PersistentCollection && !((PersistentCollection) object).wasInitialized()) {
			return null;
		}
		if (object instanceof Collection) {
			List<Object> list = new ArrayList<Object>();
			for (Object element : (Collection<?>) object) {
				list.add(plain(element, done));
			}
			return list;
		}
		Object real = Hibernate.unproxy(object);
		if (done.containsKey(real) || real.getClass().getAnnotation(javax.persistence.Entity.class) == null) {
			return real;
		}
		done.put(real, real);
		try {
			for (Class<?> type = real.getClass(); type != Object.class; type = type.getSuperclass()) {
				for (Field field : type.getDeclaredFields()) {
					if (!Modifier.isStatic(field.getModifiers()) && !field.getType().isPrimitive()) {
						field.setAccessible(true);
						field.set(real, plain(field.get(real), done));
					}
				}
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		return real;
	}
}
