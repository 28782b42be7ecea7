/*
 * Stand-in for the host platform's settings permission checks (the host is not part of this module).
 */
package rs.zendenix.icmynet.view.framework.client.ui.settings.security;

import rs.zendenix.icmynet.model.login.module.SecurityLevel;
import rs.zendenix.icmynet.view.framework.client.Framework;
import rs.zendenix.icmynet.view.framework.client.service.exceptions.InsufficientPriviledgesException;

/**
 * Checks the signed-in user's permission on a module before a settings action.
 */
public class SettingsSecurity {

	private SettingsSecurity() {
	}

	/**
	 * @param level the level needed
	 * @param module the module's tag, e.g. "eventlog"
	 * @return whether the user's permission on the module is at least the level
	 */
	public static boolean isAuthorizedForSecurityLevel(SecurityLevel level, String module) {
		SecurityLevel permission = Framework.getCredentials().getModulePermission(module);
		return permission != null && permission.getLevel() >= level.getLevel();
	}

	/**
	 * @param level the level needed
	 * @param module the module's tag
	 * @throws InsufficientPriviledgesException when the user's permission is below the level
	 */
	public static void requestSecurityLevel(SecurityLevel level, String module) throws InsufficientPriviledgesException {
		if (!isAuthorizedForSecurityLevel(level, module)) {
			throw new InsufficientPriviledgesException("Insufficient privileges: " + level.name() + " on " + module + " is required");
		}
	}
}
