/*
 * Stand-in for the host platform's table theme (the host is not part of this module).
 */
package rs.zendenix.icmynet.view.commons.table.css;

import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.ImageResource;

/**
 * The look of a table: its stylesheet and images. Implementations are ClientBundles giving each
 * member a source.
 */
public interface TableTheme extends ClientBundle {

	/**
	 * @return the theme's stylesheet
	 */
	ThemeCss css();

	/**
	 * @return the sorted-ascending marker (sorting is not supported by the stand-in)
	 */
	ImageResource ascending();

	/**
	 * @return the sorted-descending marker (sorting is not supported by the stand-in)
	 */
	ImageResource descending();

	/**
	 * @return the grouped marker (grouping is not supported by the stand-in)
	 */
	ImageResource group();

	/**
	 * @return the ungrouped marker (grouping is not supported by the stand-in)
	 */
	ImageResource nogroup();

	/**
	 * @return the background image of the header cells
	 */
	ImageResource tableHeader();
}
