/*
 * Stand-in for the host platform's message kinds (the host is not part of this module).
 */
package rs.zendenix.icmynet.view.framework.client.message;

/**
 * How serious a message to the user is.
 */
public enum MessageType {
	INFO, WARNING, CRITICAL
}
