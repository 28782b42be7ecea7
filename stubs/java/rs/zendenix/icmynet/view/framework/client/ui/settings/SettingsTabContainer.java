/*
 * Stand-in for the host platform's settings page base class (the host is not part of this module).
 */
package rs.zendenix.icmynet.view.framework.client.ui.settings;

import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.ProvidesResize;
import com.google.gwt.user.client.ui.RequiresResize;
import com.google.gwt.user.client.ui.Widget;

/**
 * A module's page in the host's settings: a composite whose tab panel gets the page's resizes.
 * Subclasses call initWidget, then {@link #constructor(Widget)} with their tab panel.
 */
public abstract class SettingsTabContainer extends Composite implements RequiresResize, ProvidesResize {

	private Widget tabs;

	/**
	 * Registers the page's tab panel, which from then on is resized with the page.
	 *
	 * @param tabs the tab panel, inside the widget given to initWidget
	 */
	protected void constructor(Widget tabs) {
		this.tabs = tabs;
	}

	/**
	 * @return the tag of the module whose settings the page shows, e.g. "eventlog"
	 */
	protected abstract String getSettingsItemName();

	/**
	 * Passes the resize on to the page's widget, or to the tab panel when the widget does not take
	 * resizes.
	 */
	@Override
	public void onResize() {
		Widget target = getWidget() instanceof RequiresResize ? getWidget() : tabs;
		if (target instanceof RequiresResize) {
			((RequiresResize) target).onResize();
		}
	}
}
