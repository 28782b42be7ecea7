/*
 * Stand-in for the host platform's page (the host is not part of this module).
 */
package rs.zendenix.icmynet.view.framework.client.host;

import java.util.HashMap;
import java.util.Map;

import com.google.gwt.core.client.EntryPoint;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.DockLayoutPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.RootLayoutPanel;
import com.google.gwt.user.client.ui.TabLayoutPanel;

import rs.zendenix.icmynet.multilog.client.MultilogModule;
import rs.zendenix.icmynet.multilog.client.MultilogSettings;
import rs.zendenix.icmynet.view.framework.client.Framework;
import rs.zendenix.icmynet.view.framework.client.event.SwitchModuleEvent;
import rs.zendenix.icmynet.view.framework.client.message.MessageEvent;
import rs.zendenix.icmynet.view.framework.client.message.MessageType;
import rs.zendenix.icmynet.view.framework.client.module.Module;

/**
 * The host page: a message bar over two tabs, the event log module and its settings. The page's
 * alarm parameters (eventCategory, eventExporter, eventStartTime, eventEndTime, eventCondition)
 * are passed to the module as a switch from the alarm module.
 */
public class HostEntryPoint implements EntryPoint {

	private static final String[] ALARM_PARAMETERS = { "eventCategory", "eventExporter", "eventStartTime", "eventEndTime",
			"eventCondition" };

	private final DockLayoutPanel page = new DockLayoutPanel(Style.Unit.PX);
	private final Label messages = new Label();

	@Override
	public void onModuleLoad() {
		messages.getElement().getStyle().setPadding(4, Style.Unit.PX);
		messages.getElement().setId("messages");
		messages.setTitle("Click to clear");
		messages.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				messages.setText("");
			}
		});
		Framework.addEventHandler(MessageEvent.TYPE, new MessageEvent.Handler() {

			@Override
			public void onMessage(MessageEvent event) {
				MessageType type = event.getMessageType();
				messages.setText(type + ": " + event.getText());
				messages.getElement().getStyle().setBackgroundColor(
						type == MessageType.CRITICAL ? "#f4c7c3" : type == MessageType.WARNING ? "#fce8b2" : "#d9ead3");
			}
		});
		page.addNorth(messages, 26);
		RootLayoutPanel.get().add(page);
		Framework.signIn(new Runnable() {

			@Override
			public void run() {
				showModule();
			}
		});
	}

	private void showModule() {
		final Module module = new MultilogModule();
		final MultilogSettings settings = new MultilogSettings();
		final TabLayoutPanel tabs = new TabLayoutPanel(32, Style.Unit.PX);
		tabs.add(module, "Event log");
		tabs.add(settings, "Settings");
		tabs.addSelectionHandler(new SelectionHandler<Integer>() {

			@Override
			public void onSelection(SelectionEvent<Integer> event) {
				if (event.getSelectedItem() == 0) {
					module.setActive();
					module.onResize();
				} else {
					module.setInactive();
					settings.activate();
				}
			}
		});
		Framework.addEventHandler(SwitchModuleEvent.TYPE, new SwitchModuleEvent.Handler() {

			@Override
			public void onSwitchModule(SwitchModuleEvent event) {
				Framework.fireEvent(new MessageEvent(MessageType.WARNING, "The " + event.getModuleTo()
						+ " module is not part of this page (asked for " + event.getParameters() + ")"));
			}
		});
		page.add(tabs);

		Map<String, String> alarm = new HashMap<String, String>();
		for (String name : ALARM_PARAMETERS) {
			String value = Window.Location.getParameter(name);
			if (value != null) {
				alarm.put(name, value);
			}
		}
		if (!alarm.isEmpty()) {
			module.onModuleSwitch("alarm", alarm);
		}
		module.setActive();
		module.onResize();
	}
}
