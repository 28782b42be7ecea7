/*
 * Stand-in for the host platform's settings storage (the host is not part of this module).
 */
package rs.zendenix.icmynet.manager.common;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.TypedQuery;

/**
 * Reads and writes setting rows by module, user (null for the system) and name.
 */
public class PropertyStore {

	protected EntityManager em;

	public void setEm(EntityManager em) {
		this.em = em;
	}

	/**
	 * @return the stored text, null when absent
	 */
	protected String read(String module, String username, String name) {
		SystemProperty property = find(module, username, name);
		return property == null ? null : property.getValue();
	}

	/**
	 * Stores the value's text (null stays null).
	 */
	protected void write(String module, String username, String name, Object value) {
		SystemProperty property = find(module, username, name);
		if (property == null) {
			property = new SystemProperty(module, username, name);
			em.persist(property);
		}
		property.setValue(value == null ? null : value.toString());
	}

	protected static Integer toInteger(String text) {
		return text == null || text.isEmpty() ? null : Integer.valueOf(text.trim());
	}

	private SystemProperty find(String module, String username, String name) {
		TypedQuery<SystemProperty> query = em.createQuery("select p from SystemProperty p where p.module = :module and p.name = :name and "
				+ (username == null ? "p.username is null" : "p.username = :username"), SystemProperty.class)
				.setParameter("module", module).setParameter("name", name);
		if (username != null) {
			query.setParameter("username", username);
		}
		List<SystemProperty> found = query.getResultList();
		return found.isEmpty() ? null : found.get(0);
	}
}
