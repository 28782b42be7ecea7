/*
 * Stand-in for the host platform's timeframe picker (the host is not part of this module).
 */
package rs.zendenix.icmynet.view.framework.client.ui.time;

import java.util.Date;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.datepicker.client.DateBox;
import com.google.web.bindery.event.shared.HandlerRegistration;

import rs.zendenix.icmynet.view.commons.util.state.Timeframe;
import rs.zendenix.icmynet.view.framework.client.Framework;
import rs.zendenix.icmynet.view.framework.client.state.TimeSelectionEvent;
import rs.zendenix.icmynet.view.framework.client.state.timeframe.TimeframeFactory;

/**
 * Picks the global timeframe: the last hour, day or week, or a range typed or picked in two date
 * boxes and applied with "Show". A choice is fired as a {@link TimeSelectionEvent}; the boxes
 * follow every timeframe selected elsewhere. Style names: "timeInterval" on the whole, and the
 * GWT defaults of its buttons and date boxes.
 */
public class TimeInterval extends Composite {

	private static final long HOUR = 3600000L;

	private final DateBox from = new DateBox();
	private final DateBox to = new DateBox();
	private HandlerRegistration registration;

	/**
	 * Creates the picker; once attached it shows the framework's timeframe.
	 */
	public TimeInterval() {
		FlowPanel panel = new FlowPanel();
		panel.setStyleName("timeInterval");
		panel.add(lastButton("Last hour", HOUR));
		panel.add(lastButton("Last day", 24 * HOUR));
		panel.add(lastButton("Last week", 7 * 24 * HOUR));
		DateBox.DefaultFormat format = new DateBox.DefaultFormat(DateTimeFormat.getFormat("yyyy-MM-dd HH:mm"));
		for (DateBox box : new DateBox[] { from, to }) {
			box.setFormat(format);
			box.getTextBox().setVisibleLength(16);
		}
		panel.add(new InlineLabel(" From "));
		panel.add(from);
		panel.add(new InlineLabel(" to "));
		panel.add(to);
		panel.add(new Button("Show", (ClickEvent event) -> {
			if (from.getValue() != null && to.getValue() != null && !from.getValue().equals(to.getValue())) {
				select(TimeframeFactory.from(from.getValue(), to.getValue()));
			}
		}));
		initWidget(panel);
	}

	/**
	 * Shows a timeframe in the date boxes without selecting it.
	 *
	 * @param timeframe the timeframe; null clears the boxes
	 */
	public void setTimeframe(Timeframe timeframe) {
		from.setValue(timeframe == null ? null : timeframe.getStart());
		to.setValue(timeframe == null ? null : timeframe.getEnd());
	}

	private Button lastButton(String text, final long duration) {
		return new Button(text, (ClickEvent event) -> {
			Date end = new Date();
			select(new Timeframe(new Date(end.getTime() - duration), end));
		});
	}

	private void select(Timeframe timeframe) {
		setTimeframe(timeframe);
		Framework.fireEvent(new TimeSelectionEvent(timeframe));
	}

	@Override
	protected void onLoad() {
		setTimeframe(Framework.getState().getTimeframe());
		// The framework's state handles the event first, so it already holds the new timeframe.
		registration = Framework.addEventHandler(TimeSelectionEvent.TYPE, event -> setTimeframe(Framework.getState().getTimeframe()));
	}

	@Override
	protected void onUnload() {
		registration.removeHandler();
	}
}
