/*
 * Stand-in for the host platform's session token (the host is not part of this module).
 */
package rs.zendenix.icmynet.view.framework.client.service.aa;

import java.io.Serializable;

/**
 * The signed-in user's session for one module.
 */
public class SecureSession implements Serializable {

	private static final long serialVersionUID = 1L;

	private String token;
	private String module;

	public SecureSession() {
	}

	public SecureSession(String token, String module) {
		this.token = token;
		this.module = module;
	}

	public String getToken() {
		return token;
	}

	public String getModule() {
		return module;
	}
}
