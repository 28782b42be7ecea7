/*
 * Stand-in for the host platform's signed-in user data (the host is not part of this module).
 */
package rs.zendenix.icmynet.view.framework.client.service;

import java.io.Serializable;

import rs.zendenix.icmynet.model.login.module.SecurityLevel;

/**
 * The signed-in user: session token, name, permission and privileges. The stand-in host has one
 * permission, which applies to every module.
 */
public class Credentials implements Serializable {

	private static final long serialVersionUID = 1L;

	private String token;
	private String username;
	private SecurityLevel permission;
	private boolean admin;
	private boolean showCase;

	/**
	 * For serialization only.
	 */
	public Credentials() {
	}

	/**
	 * @param token the session token
	 * @param username the user name
	 * @param permission the permission on the modules
	 * @param admin whether the user is an administrator
	 * @param showCase whether the user is a showcase user
	 */
	public Credentials(String token, String username, SecurityLevel permission, boolean admin, boolean showCase) {
		this.token = token;
		this.username = username;
		this.permission = permission;
		this.admin = admin;
		this.showCase = showCase;
	}

	/**
	 * @return the session token
	 */
	public String getToken() {
		return token;
	}

	/**
	 * @return the user name
	 */
	public String getUsername() {
		return username;
	}

	/**
	 * @param module the module's tag
	 * @return the user's permission on the module
	 */
	public SecurityLevel getModulePermission(String module) {
		return permission;
	}

	/**
	 * @return whether the user is an administrator
	 */
	public boolean isAdmin() {
		return admin;
	}

	/**
	 * @return whether the user is a showcase user
	 */
	public boolean isShowCase() {
		return showCase;
	}
}
