/*
 * Maps one row of the OID_NAME table: an SNMP OID with its name and description. Values come in
 * through the constructor or through JPA, since the class has no setters.
 */
package rs.zendenix.icmynet.model.multilog;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * The name and description of an SNMP object identifier, as the MIBs give it.
 */
@Entity
@Table(name = "OID_NAME")
public class OidName {

	/**
	 * The OID text is the primary key, so the table holds at most one name per OID.
	 */
	@Id
	@Column(name = "OID")
	private String oid;

	@Column(name = "NAME")
	private String name;

	@Column(name = "DESCRIPTION", length = 4096)
	private String description;

	public OidName() {
	}

	public OidName(String oid, String name, String description) {
		this.oid = oid;
		this.name = name;
		this.description = description;
	}

	public String getOid() {
		return oid;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}
}
