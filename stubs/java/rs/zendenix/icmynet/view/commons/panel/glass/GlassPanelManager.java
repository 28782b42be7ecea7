/*
 * Stand-in for the host platform's busy overlay (the host is not part of this module).
 */
package rs.zendenix.icmynet.view.commons.panel.glass;

import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.Style;
import com.google.gwt.user.client.ui.Widget;

/**
 * Covers a widget with a translucent layer (style name "glassPanel") that blocks the mouse while
 * the widget loads. A widget without a CSS position is made "position: relative" to hold it.
 */
public class GlassPanelManager {

	private static final String GLASS = "glassPanel";

	private final Element element;

	private GlassPanelManager(Widget widget) {
		this.element = widget.getElement();
	}

	/**
	 * @param widget the widget to cover
	 * @return the manager of that widget's cover
	 */
	public static GlassPanelManager get(Widget widget) {
		return new GlassPanelManager(widget);
	}

	/**
	 * Covers the widget; does nothing when it is already covered.
	 */
	public void block() {
		if (find() != null) {
			return;
		}
		Element glass = element.getOwnerDocument().createDivElement();
		glass.setClassName(GLASS);
		Style style = glass.getStyle();
		style.setPosition(Style.Position.ABSOLUTE);
		style.setTop(0, Style.Unit.PX);
		style.setLeft(0, Style.Unit.PX);
		style.setRight(0, Style.Unit.PX);
		style.setBottom(0, Style.Unit.PX);
		style.setZIndex(1000);
		style.setBackgroundColor("rgba(255,255,255,0.6)");
		style.setCursor(Style.Cursor.WAIT);
		if (element.getStyle().getPosition().isEmpty()) {
			element.getStyle().setPosition(Style.Position.RELATIVE);
		}
		element.appendChild(glass);
	}

	/**
	 * Removes the cover; does nothing when there is none.
	 */
	public void unblock() {
		Element glass = find();
		if (glass != null) {
			glass.removeFromParent();
		}
	}

	private Element find() {
		for (Element child = element.getFirstChildElement(); child != null; child = child.getNextSiblingElement()) {
			if (GLASS.equals(child.getClassName())) {
				return child;
			}
		}
		return null;
	}
}
