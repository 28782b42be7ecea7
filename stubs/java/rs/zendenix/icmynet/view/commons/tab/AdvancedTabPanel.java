/*
 * Stand-in for the host platform's tab panel (the host is not part of this module).
 */
package rs.zendenix.icmynet.view.commons.tab;

import com.google.gwt.dom.client.Style.Unit;
import com.google.gwt.user.client.ui.TabLayoutPanel;

/**
 * GWT's tab panel (use {@code <g:tab><g:header>...</g:header>...</g:tab>} in templates).
 */
public class AdvancedTabPanel extends TabLayoutPanel {

	/**
	 * @param barHeight the height of the tab bar
	 * @param barUnit its unit
	 * @param option1 a host tab bar option (the module passes false); ignored here
	 * @param option2 a host tab bar option (the module passes false); ignored here
	 */
	public AdvancedTabPanel(double barHeight, Unit barUnit, boolean option1, boolean option2) {
		super(barHeight, barUnit);
	}
}
