/*
 * Stand-in for the host platform's resource bundle (the host is not part of this module).
 */
package rs.zendenix.icmynet.view.framework.client.resource;

import com.google.gwt.core.client.GWT;
import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.CssResource;

/**
 * The host's shared resources.
 */
public interface AppBundle extends ClientBundle {

	/**
	 * The bundle.
	 */
	AppBundle instance = GWT.create(AppBundle.class);

	/**
	 * @return the style of the settings pages (a blank placeholder here)
	 */
	@Source("settings.css")
	CssResource settingsStyle();
}
