/*
 * Stand-in for the host platform's legend style sheet bundle (the host is not part of this module).
 */
package rs.zendenix.icmynet.view.commons.panel.legend.css;

import com.google.gwt.core.client.GWT;
import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.CssResource;

/**
 * The legend style sheet (legend.css): the plain class names the exporter and severity legends
 * set (exporter-legend-*, exporter-even/odd*, legend-chart, syslog-legend, syslog-chart-legend-*,
 * syslog-emer ... syslog-debug, syslog-disabeled, syslog-total, severity-even/odd*).
 */
public interface LegendClientBundkle extends ClientBundle {

	/** The shared instance. */
	LegendClientBundkle instance = GWT.create(LegendClientBundkle.class);

	/**
	 * @return the legend styles; call ensureInjected() before use
	 */
	@Source("legend.css")
	CssResource legendPanelCss();
}
