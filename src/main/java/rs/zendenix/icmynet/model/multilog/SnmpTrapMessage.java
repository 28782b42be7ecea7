package rs.zendenix.icmynet.model.multilog;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Transient;

import rs.zendenix.icmynet.model.common.Pair;

/**
 * An SNMP trap as the collector service stored it. Its message holds the variable bindings as one
 * text, "oid = value" pairs separated by "; ".
 */
@Entity
@Table(name = "SNMP_TRAP_MESSAGE")
public class SnmpTrapMessage extends LogMessage {

	private static final long serialVersionUID = 1L;

	/**
	 * Separates the variable bindings in the stored text.
	 */
	public static final String BINDING_SEPARATOR = "; ";

	/**
	 * Separates the OID of a variable binding from its value.
	 */
	public static final String VALUE_SEPARATOR = " = ";

	@Column(name = "TRAP_OID")
	private String trapOid;

	/**
	 * Not stored; stays null unless set.
	 */
	@Transient
	private String oidName;

	@Transient
	private String oidNameDescription;

	/**
	 * Not stored; stays null unless set.
	 */
	@Transient
	private List<Pair<String, String>> varBindingsAndDescription;

	public String getTrapOid() {
		return trapOid;
	}

	public void setTrapOid(String trapOid) {
		this.trapOid = trapOid;
	}

	/**
	 * @return the variable bindings as (OID, value) pairs
	 */
	public List<Pair<String, String>> getVarBindings() {
		// A new list is built on each call, so changing it does not change the stored message.
		List<Pair<String, String>> bindings = new ArrayList<Pair<String, String>>();
		if (getMessage() != null && !getMessage().isEmpty()) {
			// The separator is used as a regex but has no special characters. A value that itself
			// contains "; " is cut into two bindings.
			for (String binding : getMessage().split(BINDING_SEPARATOR)) {
				// Only the first " = " separates, so a value may contain " = ". A binding without
				// it gets an empty value. "ifIndex = 3; sysUpTime = 42" gives (ifIndex, 3) and
				// (sysUpTime, 42).
				int split = binding.indexOf(VALUE_SEPARATOR);
				bindings.add(split < 0 ? new Pair<String, String>(binding, "")
						: new Pair<String, String>(binding.substring(0, split), binding.substring(split + VALUE_SEPARATOR.length())));
			}
		}
		return bindings;
	}

	/**
	 * @return the name of the trap OID, when names were asked for
	 */
	public String getOidName() {
		return oidName;
	}

	public void setOidName(String oidName) {
		this.oidName = oidName;
	}

	public String getOidNameDescription() {
		return oidNameDescription;
	}

	public void setOidNameDescription(String oidNameDescription) {
		this.oidNameDescription = oidNameDescription;
	}

	/**
	 * @return the variable bindings with names as ("name = value", description) pairs, when names
	 *         were asked for
	 */
	public List<Pair<String, String>> getVarBindingsAndDescription() {
		return varBindingsAndDescription;
	}

	public void setVarBindingsAndDescription(List<Pair<String, String>> varBindingsAndDescription) {
		this.varBindingsAndDescription = varBindingsAndDescription;
	}
}
