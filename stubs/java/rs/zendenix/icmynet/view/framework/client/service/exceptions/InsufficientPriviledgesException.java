/*
 * Stand-in for the host platform's permission exception (the host is not part of this module).
 */
package rs.zendenix.icmynet.view.framework.client.service.exceptions;

/**
 * Thrown when the signed-in user lacks the permission an action needs.
 */
public class InsufficientPriviledgesException extends Exception {

	private static final long serialVersionUID = 1L;

	public InsufficientPriviledgesException() {
	}

	public InsufficientPriviledgesException(String message) {
		super(message);
	}
}
