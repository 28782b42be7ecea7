/*
 * Stand-in for the host platform's module interface (the host is not part of this module).
 */
package rs.zendenix.icmynet.view.framework.client.module;

import java.util.Map;

import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.RequiresResize;

/**
 * A module the host shows; the host tells it when it is shown, hidden, resized or switched to.
 */
public interface Module extends IsWidget, RequiresResize {

	/**
	 * @return the module's tag, e.g. "eventlog"
	 */
	String getTag();

	/**
	 * Called when the module is shown.
	 */
	void setActive();

	/**
	 * Called when the module is hidden.
	 */
	void setInactive();

	/**
	 * Called when another module switches to this one.
	 *
	 * @param moduleFrom the tag of the module switched from
	 * @param parameters the switch parameters
	 */
	void onModuleSwitch(String moduleFrom, Map<String, String> parameters);
}
