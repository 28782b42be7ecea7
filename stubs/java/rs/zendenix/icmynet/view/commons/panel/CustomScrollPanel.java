/*
 * Stand-in for the host platform's scroll panel (the host is not part of this module).
 */
package rs.zendenix.icmynet.view.commons.panel;

import com.google.gwt.user.client.ui.ScrollPanel;

/**
 * A panel that scrolls its one child (the browser's scroll bars).
 */
public class CustomScrollPanel extends ScrollPanel {

	/**
	 * An empty panel.
	 */
	public CustomScrollPanel() {
	}

	/**
	 * Lays out the child again after its content or the panel's size changed.
	 */
	public void refresh() {
		onResize();
	}
}
