/*
 * Stand-in for the host platform's legend entry widget (the host is not part of this module).
 */
package rs.zendenix.icmynet.view.commons.panel.legend;

import com.google.gwt.dom.client.Style;
import com.google.gwt.dom.client.Style.Unit;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.InlineLabel;

import rs.zendenix.icmynet.view.chart.render.CssColor;

/**
 * A small coloured square followed by a label, on one line.
 */
public class LegendIconWidget extends Composite {

	/**
	 * @param label the text
	 * @param color the square's colour, with or without '#'
	 */
	public LegendIconWidget(String label, String color) {
		this(label, color, false, 1);
	}

	/**
	 * @param label the text
	 * @param color the square's colour, with or without '#'
	 * @param ellipsis cut a text too long for the widget's width with "..."
	 */
	public LegendIconWidget(String label, String color, boolean ellipsis) {
		this(label, color, ellipsis, 1);
	}

	/**
	 * @param label the text
	 * @param color the square's colour, with or without '#'
	 * @param opacity the square's opacity, 0 to 1
	 */
	public LegendIconWidget(String label, String color, double opacity) {
		this(label, color, false, opacity);
	}

	private LegendIconWidget(String label, String color, boolean ellipsis, double opacity) {
		FlowPanel root = new FlowPanel();
		root.getElement().getStyle().setWhiteSpace(Style.WhiteSpace.NOWRAP);
		if (ellipsis) {
			root.getElement().getStyle().setOverflow(Style.Overflow.HIDDEN);
			root.getElement().getStyle().setProperty("textOverflow", "ellipsis");
		}
		InlineLabel icon = new InlineLabel();
		Style s = icon.getElement().getStyle();
		s.setDisplay(Style.Display.INLINE_BLOCK);
		s.setWidth(10, Unit.PX);
		s.setHeight(10, Unit.PX);
		s.setMarginRight(5, Unit.PX);
		s.setVerticalAlign(Style.VerticalAlign.MIDDLE);
		s.setBackgroundColor(CssColor.of(color, "black"));
		s.setOpacity(opacity);
		InlineLabel text = new InlineLabel(label);
		text.getElement().getStyle().setVerticalAlign(Style.VerticalAlign.MIDDLE);
		root.add(icon);
		root.add(text);
		initWidget(root);
	}
}
