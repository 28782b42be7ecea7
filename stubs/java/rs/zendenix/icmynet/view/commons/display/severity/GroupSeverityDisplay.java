/*
 * Stand-in for the host platform's grouped severity display (the host is not part of this module).
 */
package rs.zendenix.icmynet.view.commons.display.severity;

import com.google.gwt.dom.client.Style;
import com.google.gwt.dom.client.Style.Unit;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Label;

import java.util.List;

import rs.zendenix.icmynet.utility.SeverityLevel;

/**
 * A bar of fixed width split into one segment per severity level with a non-zero count, each as
 * wide as its share of the counts (at least 14 px), in the level's colour and showing the count.
 */
public class GroupSeverityDisplay extends Composite {

	private final Label[] segments;

	/**
	 * @param countsPerLevel the count of each level: index 0 is emergency, 7 debug
	 * @param width the bar's width in pixels
	 */
	public GroupSeverityDisplay(List<Integer> countsPerLevel, int width) {
		FlowPanel root = new FlowPanel();
		root.setWidth(width + "px");
		root.getElement().getStyle().setDisplay(Style.Display.FLEX);
		segments = new Label[countsPerLevel.size()];
		for (int i = 0; i < segments.length; i++) {
			Integer count = countsPerLevel.get(i);
			if (count == null || count <= 0) {
				continue;
			}
			Label segment = new Label(String.valueOf(count));
			Style s = segment.getElement().getStyle();
			s.setProperty("flex", count + " 1 0px");
			s.setProperty("minWidth", "14px");
			s.setOverflow(Style.Overflow.HIDDEN);
			s.setFontSize(10, Unit.PX);
			s.setLineHeight(14, Unit.PX);
			s.setTextAlign(Style.TextAlign.CENTER);
			s.setBackgroundColor(SeverityLevel.getColorForLevelExceptionSafe(i));
			s.setColor(i <= 3 ? "#FFFFFF" : "#000000");
			segments[i] = segment;
			root.add(segment);
		}
		initWidget(root);
	}

	/**
	 * @param handlers per level (same indexes as the counts), the handler of clicks on its
	 *            segment; null entries and levels without a segment are skipped
	 */
	public void addClickHandlers(ClickHandler[] handlers) {
		for (int i = 0; i < handlers.length && i < segments.length; i++) {
			if (handlers[i] != null && segments[i] != null) {
				segments[i].addClickHandler(handlers[i]);
				segments[i].getElement().getStyle().setCursor(Style.Cursor.POINTER);
			}
		}
	}
}
