/*
 * Stand-in for the host platform's dialog button handler (the host is not part of this module).
 */
package rs.zendenix.icmynet.view.commons.dialog.events;

/**
 * Called when a dialog button is clicked, after the dialog has closed.
 */
public interface AdvancedDialogClickHandler {

	/**
	 * The button was clicked.
	 */
	void onClick();
}
