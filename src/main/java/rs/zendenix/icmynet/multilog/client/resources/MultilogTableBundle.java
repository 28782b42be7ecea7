/*
 * Supplies the multilog table's theme: it overrides the stylesheet of the TableTheme bundle and
 * adds sort, grouping and header images, all reached through one GWT-generated shared instance.
 */
package rs.zendenix.icmynet.multilog.client.resources;

import com.google.gwt.core.client.GWT;
import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.CssResource;
import com.google.gwt.resources.client.ImageResource;

import rs.zendenix.icmynet.view.commons.table.css.TableTheme;
import rs.zendenix.icmynet.view.commons.table.css.ThemeCss;

public interface MultilogTableBundle extends TableTheme {

    public static final MultilogTableBundle instance = GWT.create(MultilogTableBundle.class);

    @Override
    @ClientBundle.Source("multilog-table-styles.css")
    Style css();

    @ClientBundle.Source("ascending.png")
    ImageResource ascending();

    @ClientBundle.Source("descending.png")
    ImageResource descending();

    @ClientBundle.Source("groupby.png")
    ImageResource group();

    /**
     * Grouped and ungrouped states read the same image file, so both accessors show an identical
     * icon.
     */
    @ClientBundle.Source("groupby.png")
    ImageResource nogroup();
    
    @ClientBundle.Source("table-header.png")
    @ImageResource.ImageOptions(repeatStyle=ImageResource.RepeatStyle.Horizontal)
    ImageResource tableHeader();

    public interface Style extends ThemeCss {
        /**
         * Binds themeStyleName to the literal CSS class multilog-table instead of a name chosen by
         * the CSS compiler.
         */
        @CssResource.ClassName("multilog-table")
        String themeStyleName();
    }
}
