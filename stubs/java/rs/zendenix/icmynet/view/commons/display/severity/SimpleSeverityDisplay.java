/*
 * Stand-in for the host platform's severity display (the host is not part of this module).
 */
package rs.zendenix.icmynet.view.commons.display.severity;

import com.google.gwt.dom.client.Style;
import com.google.gwt.dom.client.Style.Unit;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.client.ui.Widget;

import rs.zendenix.icmynet.utility.SeverityLevel;

/**
 * A square in the colour of a severity level, followed by the widgets added with
 * {@link #addChild(Widget)}, on one line.
 */
public class SimpleSeverityDisplay extends Composite {

	private final FlowPanel root = new FlowPanel();
	private final int severity;

	/**
	 * @param severity the level, 0 (emergency) to 7 (debug)
	 */
	public SimpleSeverityDisplay(int severity) {
		this.severity = severity;
		root.getElement().getStyle().setWhiteSpace(Style.WhiteSpace.NOWRAP);
		InlineLabel icon = new InlineLabel();
		Style s = icon.getElement().getStyle();
		s.setDisplay(Style.Display.INLINE_BLOCK);
		s.setWidth(10, Unit.PX);
		s.setHeight(10, Unit.PX);
		s.setMarginRight(4, Unit.PX);
		s.setVerticalAlign(Style.VerticalAlign.MIDDLE);
		s.setBackgroundColor(SeverityLevel.getColorForLevelExceptionSafe(severity));
		root.add(icon);
		initWidget(root);
	}

	/**
	 * Adds the text after the square; not called by the constructor. By default the level's name;
	 * subclasses override it to show their own text with {@link #addChild(Widget)}.
	 */
	public void addLabel() {
		SeverityLevel[] levels = SeverityLevel.values();
		addChild(new InlineLabel(severity >= 0 && severity < levels.length ? levels[severity].name() : "" + severity));
	}

	/**
	 * @param child a widget to show after the square and the earlier children
	 */
	protected void addChild(Widget child) {
		root.add(child);
	}

	/**
	 * @param handler told of clicks on the display, which then shows a pointer cursor
	 * @return to remove the handler
	 */
	public HandlerRegistration addClickHandler(ClickHandler handler) {
		getElement().getStyle().setCursor(Style.Cursor.POINTER);
		return addDomHandler(handler, ClickEvent.getType());
	}
}
