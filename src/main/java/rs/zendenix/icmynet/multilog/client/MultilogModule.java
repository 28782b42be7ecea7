/*
 * Shows the event log screen as tabs, with syslog at index 0, SNMP traps at 1 and, for admin or
 * showcase users only, a system view at 2. Only the visible tab loads data. The other tabs are
 * marked and load when they are next selected. Time selection events refresh the visible tab at
 * once if the module is active, or set a flag that setActive consumes later. When entered from the
 * alarm module, it reads the event parameters, selects the matching tab and applies the event
 * filter.
 */
package rs.zendenix.icmynet.multilog.client;

import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.ProvidesResize;
import com.google.gwt.user.client.ui.RequiresResize;
import com.google.gwt.user.client.ui.Widget;

import java.util.Date;
import java.util.Map;

import rs.zendenix.icmynet.model.multilog.EventlogAlarmType;
import rs.zendenix.icmynet.multilog.client.locale.EventLogMessages;
import rs.zendenix.icmynet.multilog.client.resources.MultilogResources;
import rs.zendenix.icmynet.multilog.client.view.SyslogView;
import rs.zendenix.icmynet.multilog.client.view.SystemView;
import rs.zendenix.icmynet.multilog.client.view.TrapView;
import rs.zendenix.icmynet.utility.DateFormat;
import rs.zendenix.icmynet.view.commons.tab.AdvancedTabPanel;
import rs.zendenix.icmynet.view.commons.util.ClientDateUtil;
import rs.zendenix.icmynet.view.framework.client.Framework;
import rs.zendenix.icmynet.view.framework.client.module.Module;
import rs.zendenix.icmynet.view.framework.client.state.TimeSelectionEvent;
import rs.zendenix.icmynet.view.framework.client.ui.time.TimeInterval;

public class MultilogModule extends Composite implements Module, RequiresResize, ProvidesResize {

	interface Binder extends UiBinder<Widget, MultilogModule> {
	}

	private static Binder uiBinder = GWT.create(Binder.class);

	/**
	 * Tag of the event log module (view)
	 */
	public final static String TAG = "eventlog";

	/**
	 * The time picker is bound from the UiBinder template and is synced to the global timeframe in
	 * setActive.
	 */
	@UiField
	TimeInterval time;

	@UiField(provided = true)
	AdvancedTabPanel tabs;

	@UiField
	SyslogView syslog;

	@UiField
	TrapView trap;

	private SystemView system;

	/**
	 * Set by setActive and setActiveNoTime and cleared by setInactive; it decides whether a time
	 * selection refreshes now or is deferred through the refresh flag.
	 */
	private boolean active = false;
	private boolean refresh = false; // indicates if a refresh is needed when
										// active

	private Timer resizeTimer;

	public MultilogModule() {

		// The tab panel must exist before createAndBindUi runs, because the field is provided=true
		// and UiBinder uses this instance instead of creating one.
		tabs = new AdvancedTabPanel(40, Style.Unit.PX, false, false);
		tabs.setAnimationDuration(0);

		initWidget(uiBinder.createAndBindUi(this));

		MultilogResources.instance.css().ensureInjected();

		// The system tab is appended only for admin or showcase users, after the templated tabs;
		// otherwise system stays null, tab index 2 never exists, and the safe* helpers turn system
		// calls into no-ops.
		if (Framework.getUserPrivileges().isAdmin() || Framework.getUserPrivileges().isShowCase()) {
			system = new SystemView();
			tabs.add(system, EventLogMessages.instance.modePanelSystem());
		}

		tabs.addSelectionHandler(new SelectionHandler<Integer>() {

			@Override
			public void onSelection(SelectionEvent<Integer> event) {
				Integer tab = event.getSelectedItem();
				// A tab reloads on selection only if it was marked earlier by refreshActive or the
				// initial deferred command, so switching back and forth does not refetch unchanged
				// data.
				switch (tab) {
				case 0:
					if (syslog.isMarkedForRefresh())
						syslog.refresh();
					break;
				case 1:
					if (trap.isMarkedForRefresh())
						trap.refresh();
					break;
				case 2:
					if (safeIsSystemMarkedForRefresh())
						safeSystemRefresh();
					break;
				}

			}
		});

		Framework.addEventHandler(TimeSelectionEvent.TYPE, new TimeSelectionEvent.Handler() {

			@Override
			public void onTimeSelection(TimeSelectionEvent event) {
				if (active)
					refreshActive();
				else
					refresh = true;
			}
		});

		// Runs after the constructor and the current event finish, once the tab panel reports its
		// selected index; it loads the visible tab and marks the rest, and syslog gets true only
		// when it is the visible tab.
		Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand() {

			@Override
			public void execute() {
				int tab = tabs.getSelectedIndex();
				switch (tab) {
				case 0:
					syslog.readDefaultSeverity(true);
					trap.markForRefresh();
					safeMarkSystemForRefresh();
					break;
				case 1:
					syslog.readDefaultSeverity(false);
					trap.refresh();
					safeMarkSystemForRefresh();
					break;
				case 2:
					syslog.readDefaultSeverity(false);
					trap.markForRefresh();
					safeSystemRefresh();
					break;
				}

			}
		});

	}

	@Override
	public void setInactive() {
		active = false;
	}

	@Override
	public void setActive() {
		time.setTimeframe(Framework.getState().getTimeframe());
		active = true;
		// The flag is cleared before refreshActive, so time changes that arrived while inactive
		// cause a single refresh.
		if (refresh) {
			refresh = false;
			refreshActive();
		}
	}

	/**
	 * Works like setActive but leaves the time picker untouched; the syslog branch of
	 * onModuleSwitch calls it after applying the event filter.
	 */
	public void setActiveNoTime() {
		active = true;
		if (refresh) {
			refresh = false;
			refreshActive();
		}
	}

	@Override
	public void onModuleSwitch(final String moduleFrom, Map<String, String> parameters) {
		// Event parameters are read only when coming from the alarm module; a missing start or end
		// time stays null, and an unknown category selects no tab.
		if ("alarm".equals(moduleFrom)) {
			String eventExporter = parameters.get("eventExporter");
			String startDateStr = parameters.get("eventStartTime");
			String endDateStr = parameters.get("eventEndTime");
			String eventCategory = parameters.get("eventCategory");
			String eventCondition = parameters.get("eventCondition");

			Date startDate = null;
			Date endDate = null;

			if (startDateStr != null) {
				startDate = ClientDateUtil.parseString(DateFormat.YYYY_MM_DD_HH_MM_SS_MILIS, startDateStr);
			}
			if (endDateStr != null) {
				endDate = ClientDateUtil.parseString(DateFormat.YYYY_MM_DD_HH_MM_SS_MILIS, endDateStr);
			}

			if (EventlogAlarmType.SYSLOG.name().equals(eventCategory)) {
				tabs.selectTab(0);
				syslog.filterByEvent(startDate, endDate, eventExporter, eventCondition);
				setActiveNoTime();
			} else if (EventlogAlarmType.SNMP_TRAP.name().equals(eventCategory)) {
				tabs.selectTab(1);
				trap.filterByEvent(startDate, endDate, eventExporter, eventCondition);
			}

		}

	}

	@Override
	public void onResize() {
		// Debounces resizing: each deferred call cancels any pending timer and starts a new 100 ms
		// one, so a burst of resize events ends in a single resize of the syslog and system views.
		Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand() {

			@Override
			public void execute() {
				if (resizeTimer != null) {
					resizeTimer.cancel();
					resizeTimer = null;
				}
				resizeTimer = new Timer() {

					@Override
					public void run() {
						syslog.onResize();
						safeSystemResize();
					}
				};
				resizeTimer.schedule(100);
			}
		});
	}

	/**
	 * Refreshes only currently active tab
	 */
	private void refreshActive() {
		// The visible tab reloads now; the others are only marked, so they reload through the
		// selection handler when the user opens them.
		int tab = tabs.getSelectedIndex();
		switch (tab) {
		case 0:
			syslog.refresh();
			trap.markForRefresh();
			safeMarkSystemForRefresh();
			break;
		case 1:
			syslog.markForRefresh();
			trap.refresh();
			safeMarkSystemForRefresh();
			break;
		case 2:
			syslog.markForRefresh();
			trap.markForRefresh();
			safeSystemRefresh();
			break;
		}

	}

	@Override
	public String getTag() {
		return TAG;
	}

	/**
	 * Returns whether the system view is marked for refresh, false if there
	 * is no system view
	 */
	private boolean safeIsSystemMarkedForRefresh() {
		if (system != null) {
			return system.isMarkedForRefresh();
		}
		return false;
	}

	/**
	 * Marks for refresh if is not null
	 */
	private void safeMarkSystemForRefresh() {
		if (system != null) {
			system.markForRefresh();
		}
	}

	/**
	 * Refreshes if is not null
	 */
	private void safeSystemRefresh() {
		if (system != null) {
			system.refresh();
		}
	}

	/**
	 * Resizes if is not null
	 */
	private void safeSystemResize() {
		if (system != null) {
			system.onResize();
		}
	}
}
