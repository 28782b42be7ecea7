/*
 * Stand-in for the host platform's module registry (the host is not part of this module).
 */
package rs.zendenix.icmynet.manager;

import java.util.HashMap;
import java.util.Map;

import rs.zendenix.icmynet.model.login.module.ModuleIdentificator;

/**
 * The host's modules by name.
 */
public class ModuleUtils {

	/**
	 * The identities of the modules, by module name.
	 */
	public static final Map<String, Object> moduleMap = new HashMap<String, Object>();

	static {
		moduleMap.put("eventlog", new ModuleIdentificator("eventlog"));
	}
}
