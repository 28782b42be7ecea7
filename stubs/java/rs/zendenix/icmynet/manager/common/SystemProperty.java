/*
 * Stand-in for the host platform's settings entity (the host is not part of this module).
 */
package rs.zendenix.icmynet.manager.common;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

/**
 * One setting of a module, or of a module and user when the user is set.
 */
@Entity
@Table(name = "PROPERTY", uniqueConstraints = @UniqueConstraint(columnNames = { "MODULE", "USERNAME", "NAME" }))
public class SystemProperty {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	@Column(name = "MODULE", nullable = false)
	private String module;

	/**
	 * The user of a user property; null for a system property.
	 */
	@Column(name = "USERNAME")
	private String username;

	@Column(name = "NAME", nullable = false)
	private String name;

	@Column(name = "VAL", length = 4096)
	private String value;

	public SystemProperty() {
	}

	public SystemProperty(String module, String username, String name) {
		this.module = module;
		this.username = username;
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
