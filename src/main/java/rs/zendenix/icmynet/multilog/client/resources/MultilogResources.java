/*
 * Bundles the multilog client's stylesheet and images through GWT's ClientBundle, so the compiler
 * packages them with the generated code; callers reach them through one shared instance.
 */
package rs.zendenix.icmynet.multilog.client.resources;

import com.google.gwt.core.client.GWT;
import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.CssResource;
import com.google.gwt.resources.client.ImageResource;

public interface MultilogResources extends ClientBundle {

    public static final MultilogResources instance = GWT.create(MultilogResources.class);

    /**
     * NotStrict lets the stylesheet compile even though its class names have no accessor methods
     * on this interface.
     */
    @CssResource.NotStrict
    @Source("multilog.css")
    CssResource css();

    @Source("tab_bcg_pattern.png")
    @ImageResource.ImageOptions(repeatStyle=ImageResource.RepeatStyle.Both) ImageResource tab_bcg_pattern();
    
    @Source("table-header.png")
    @ImageResource.ImageOptions(repeatStyle=ImageResource.RepeatStyle.Horizontal)
    ImageResource tableHeader();

    @Source("loading.gif")
    ImageResource loader();

    @Source("down.png")
    ImageResource down();

    @Source("up.png")
    ImageResource up();
    
}
