/*
 * Stand-in for the host platform's module identity (the host is not part of this module).
 */
package rs.zendenix.icmynet.model.login.module;

import java.io.Serializable;

/**
 * Names one module of the host, as stored with its events.
 */
public class ModuleIdentificator implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;

	public ModuleIdentificator() {
	}

	public ModuleIdentificator(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
