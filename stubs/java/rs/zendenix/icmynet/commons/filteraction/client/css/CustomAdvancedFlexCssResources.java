/*
 * Stand-in for the host platform's filter rule table styles (the host is not part of this module).
 */
package rs.zendenix.icmynet.commons.filteraction.client.css;

import com.google.gwt.core.client.GWT;
import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.CssResource;

/**
 * Styles of the filter rule editor and its table (CustomAdvancedFlex.css).
 */
public interface CustomAdvancedFlexCssResources extends ClientBundle {

	/** The shared instance. */
	CustomAdvancedFlexCssResources INSTANCE = GWT.create(CustomAdvancedFlexCssResources.class);

	/**
	 * The class names of the stylesheet.
	 */
	interface Css extends CssResource {
		/** @return the editor's outer panel */
		String builder();

		/** @return the row of inputs */
		String editor();

		/** @return the error text */
		String error();

		/** @return the rule table */
		String rules();

		/** @return the table's header row */
		String header();

		/** @return the cell of a row's buttons */
		String actions();
	}

	/**
	 * @return the stylesheet
	 */
	@Source("CustomAdvancedFlex.css")
	Css css();
}
