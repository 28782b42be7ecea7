/*
 * Stand-in for the host platform's table theme stylesheet (the host is not part of this module).
 */
package rs.zendenix.icmynet.view.commons.table.css;

import com.google.gwt.resources.client.CssResource;

/**
 * A table theme's stylesheet: one class put on the table's root element; the stylesheet styles the
 * table's parts through it (the structural classes, e.g. ct-head, are global: declare them
 * {@code @external} in the css file).
 */
public interface ThemeCss extends CssResource {

	/**
	 * @return the class put on the table's root element
	 */
	String themeStyleName();
}
