/*
 * Stand-in for the host platform's session registry; sign-in itself is not rebuilt.
 */
package rs.zendenix.icmynet.view.framework.server.rpc;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rs.zendenix.icmynet.model.login.module.SecurityLevel;

/**
 * Maps session tokens to their signed-in users and the users' permission on the module.
 */
public class ActiveSessions {

	private static final ActiveSessions instance = new ActiveSessions();

	private final Map<String, String> users = new ConcurrentHashMap<>();
	private final Map<String, SecurityLevel> permissions = new ConcurrentHashMap<>();

	public static ActiveSessions instance() {
		return instance;
	}

	/**
	 * Registers a signed-in user under a token.
	 */
	public void add(String token, String username, SecurityLevel permission) {
		users.put(token, username);
		permissions.put(token, permission);
	}

	/**
	 * @return the user name of the token, null for an unknown token
	 */
	public String getUsername(String token) {
		return token == null ? null : users.get(token);
	}

	/**
	 * @return the permission of the token's user, NONE for an unknown token
	 */
	public SecurityLevel getPermission(String token) {
		return token == null ? SecurityLevel.NONE : permissions.getOrDefault(token, SecurityLevel.NONE);
	}
}
