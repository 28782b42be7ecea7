package rs.zendenix.icmynet.manager.multilog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;

import rs.zendenix.icmynet.model.common.Pair;
import rs.zendenix.icmynet.model.multilog.OidName;
import rs.zendenix.icmynet.model.multilog.SnmpTrapMessage;

/**
 * Gives traps the names and descriptions of their trap OID and variable bindings, from the
 * names kept in the database. Collect the OIDs of a page of traps first, then translate them all
 * with one query. An OID without a name of its own takes the name of its longest named prefix
 * and the rest of its arcs ("ifDescr.3"); one without any keeps its number.
 */
public class OIDTranslator {

	private final EntityManager em;

	/**
	 * Linked maps keep messages in insertion order. A message inserted twice keeps only its last
	 * OID or bindings.
	 */
	private final Map<SnmpTrapMessage, String> trapOids = new LinkedHashMap<SnmpTrapMessage, String>();
	private final Map<SnmpTrapMessage, List<Pair<String, String>>> bindings = new LinkedHashMap<SnmpTrapMessage, List<Pair<String, String>>>();

	public OIDTranslator(EntityManager em) {
		this.em = em;
	}

	/**
	 * Collects the trap OID of the message.
	 */
	public void insertOIDName(String oid, SnmpTrapMessage message) {
		trapOids.put(message, oid);
	}

	/**
	 * Collects the variable bindings, (OID, value) pairs, of the message.
	 */
	public void insertVarBindingNames(List<Pair<String, String>> varBindings, SnmpTrapMessage message) {
		bindings.put(message, varBindings);
	}

	/**
	 * Sets the names of everything collected on the messages.
	 */
	public void translate() {
		// Every prefix of every OID is requested, so one query finds the longest named prefix of
		// each. For example, 1.3.6 yields 1.3.6, 1.3 and 1. The list may hold duplicates.
		List<String> prefixes = new ArrayList<String>();
		for (String oid : trapOids.values()) {
			addPrefixes(oid, prefixes);
		}
		for (List<Pair<String, String>> list : bindings.values()) {
			for (Pair<String, String> binding : list) {
				addPrefixes(binding.getFirstValue(), prefixes);
			}
		}
		Map<String, OidName> names = new HashMap<String, OidName>();
		// When nothing was collected, no query is sent and every OID keeps its number.
		if (!prefixes.isEmpty()) {
			for (OidName name : em.createQuery("select o from OidName o where o.oid in :oids", OidName.class).setParameter("oids", prefixes)
					.getResultList()) {
				names.put(name.getOid(), name);
			}
		}
		for (Map.Entry<SnmpTrapMessage, String> entry : trapOids.entrySet()) {
			Pair<String, String> name = name(entry.getValue(), names);
			entry.getKey().setOidName(name.getFirstValue());
			entry.getKey().setOidNameDescription(name.getSecondValue());
		}
		for (Map.Entry<SnmpTrapMessage, List<Pair<String, String>>> entry : bindings.entrySet()) {
			List<Pair<String, String>> described = new ArrayList<Pair<String, String>>();
			for (Pair<String, String> binding : entry.getValue()) {
				Pair<String, String> name = name(binding.getFirstValue(), names);
				// Joins the name and the value with the message's separator. The description
				// becomes the second value of the pair.
				described.add(new Pair<String, String>(name.getFirstValue() + SnmpTrapMessage.VALUE_SEPARATOR + binding.getSecondValue(),
						name.getSecondValue()));
			}
			entry.getKey().setVarBindingsAndDescription(described);
		}
	}

	private static void addPrefixes(String oid, List<String> prefixes) {
		// A null or empty OID adds nothing. An OID with a leading dot stops at the empty string.
		for (String prefix = oid; prefix != null && !prefix.isEmpty(); prefix = parent(prefix)) {
			prefixes.add(prefix);
		}
	}

	private static String parent(String oid) {
		int dot = oid.lastIndexOf('.');
		return dot < 0 ? null : oid.substring(0, dot);
	}

	/**
	 * @return the (name, description) of the OID; its number and no description when no prefix
	 *         of it is named
	 */
	private static Pair<String, String> name(String oid, Map<String, OidName> names) {
		// Walks from the full OID upward, so the longest named prefix wins.
		for (String prefix = oid; prefix != null && !prefix.isEmpty(); prefix = parent(prefix)) {
			OidName name = names.get(prefix);
			if (name != null) {
				// The remaining arcs keep their leading dot. If 1.3.6.1.2 is named x, then
				// 1.3.6.1.2.7 becomes x.7.
				return new Pair<String, String>(name.getName() + oid.substring(prefix.length()), name.getDescription());
			}
		}
		return new Pair<String, String>(oid, null);
	}
}
