/*
 * Stand-in for the host platform's default table theme (the host is not part of this module).
 */
package rs.zendenix.icmynet.view.commons.table.css.media;

import com.google.gwt.core.client.GWT;
import com.google.gwt.resources.client.ImageResource;

import rs.zendenix.icmynet.view.commons.table.css.TableTheme;
import rs.zendenix.icmynet.view.commons.table.css.ThemeCss;

/**
 * The default table theme: plain css, blank images.
 */
public interface MediaTableBundle extends TableTheme {

	/** The shared instance. */
	MediaTableBundle instance = GWT.create(MediaTableBundle.class);

	@Override
	@Source("media-table.css")
	Style css();

	@Override
	@Source("blank.png")
	ImageResource ascending();

	@Override
	@Source("blank.png")
	ImageResource descending();

	@Override
	@Source("blank.png")
	ImageResource group();

	@Override
	@Source("blank.png")
	ImageResource nogroup();

	@Override
	@Source("blank.png")
	ImageResource tableHeader();

	/**
	 * The theme's stylesheet.
	 */
	interface Style extends ThemeCss {
		@Override
		@ClassName("media-table")
		String themeStyleName();
	}
}
