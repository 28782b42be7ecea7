/*
 * Stand-in for the host platform's permission levels (the host is not part of this module).
 */
package rs.zendenix.icmynet.model.login.module;

/**
 * A user's permission on a module, ordered by level.
 */
public enum SecurityLevel {
	NONE(0), READ(1), WRITE(2);

	private int level;

	private SecurityLevel(int level) {
		this.level = level;
	}

	/**
	 * @return the level; a higher level allows more
	 */
	public int getLevel() {
		return level;
	}
}
