/*
 * Stand-in for the host platform's legend bar widget (the host is not part of this module).
 */
package rs.zendenix.icmynet.view.commons.panel.legend;

import com.google.gwt.animation.client.Animation;
import com.google.gwt.i18n.client.NumberFormat;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.SimplePanel;

/**
 * A horizontal bar showing value / max of its width; it starts empty and grows to its length
 * when {@link #animate()} is called. The tooltip gives the share in percent.
 */
public class LegendBarWidget extends Composite {

	private final SimplePanel bar = new SimplePanel();
	private final int length;

	/**
	 * @param value the value
	 * @param max the value of a full bar
	 * @param width the full bar's width in pixels
	 */
	public LegendBarWidget(double value, double max, int width) {
		SimplePanel root = new SimplePanel(bar);
		root.setPixelSize(width, 10);
		root.getElement().getStyle().setBackgroundColor("#E4E4E4");
		bar.setPixelSize(0, 10);
		bar.getElement().getStyle().setBackgroundColor("#4682B4");
		double share = max > 0 ? Math.max(0, Math.min(value, max)) / max : 0;
		length = (int) Math.round(share * width);
		root.setTitle(NumberFormat.getFormat("0.#").format(share * 100) + "%");
		initWidget(root);
	}

	/**
	 * Grows the bar from empty to its length.
	 */
	public void animate() {
		new Animation() {
			@Override
			protected void onUpdate(double progress) {
				bar.setPixelSize((int) Math.round(progress * length), 10);
			}
		}.run(400);
	}
}
