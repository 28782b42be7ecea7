/*
 * Builds the event log settings screen: a tab panel with syslog filters, trap filters, an alarm
 * tab and a configuration tab. The two FilterActionBuilder widgets are created before the UiBinder
 * template is bound, each with its criterion fields, operator lists and validation rules. Every
 * save, delete or reorder of a filter sends a NotifyConfigurationChangeCommand for the matching
 * observation type, and only a failed response shows a warning. Tab selection and activate() both
 * go through refresh(index), which activates the widget behind that index.
 */
package rs.zendenix.icmynet.multilog.client;

import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Widget;

import rs.zendenix.icmynet.commons.filteraction.client.DefaultFilterActionDataProvider;
import rs.zendenix.icmynet.commons.filteraction.client.FilterActionBuilder;
import rs.zendenix.icmynet.commons.filteraction.client.event.DeleteEvent;
import rs.zendenix.icmynet.commons.filteraction.client.event.ReorderEvent;
import rs.zendenix.icmynet.commons.filteraction.client.event.SaveEvent;
import rs.zendenix.icmynet.filter.client.ValidationException;
import rs.zendenix.icmynet.filter.client.validation.Rule;
import rs.zendenix.icmynet.model.filter.CriterionField;
import rs.zendenix.icmynet.model.filter.SimpleCriterion;
import rs.zendenix.icmynet.model.filter.Validateable;
import rs.zendenix.icmynet.model.multilog.ObservationType;
import rs.zendenix.icmynet.multilog.client.commands.NotifyConfigurationChangeCommand;
import rs.zendenix.icmynet.multilog.client.commands.NotifyConfigurationChangeResponse;
import rs.zendenix.icmynet.multilog.client.locale.EventLogSettingsMessages;
import rs.zendenix.icmynet.multilog.client.resources.MultilogResources;
import rs.zendenix.icmynet.multilog.client.view.settings.EventlogAlarmTab;
import rs.zendenix.icmynet.multilog.client.view.settings.MultilogConfiguration;
import rs.zendenix.icmynet.view.commons.input.validator.IPAddressValidator;
import rs.zendenix.icmynet.view.commons.input.validator.IsNumberValidator;
import rs.zendenix.icmynet.view.commons.input.validator.NotEmptyValidator;
import rs.zendenix.icmynet.view.commons.input.validator.NumberInRangeValidator;
import rs.zendenix.icmynet.view.commons.input.validator.OidValidator;
import rs.zendenix.icmynet.view.commons.input.validator.ValueValidator;
import rs.zendenix.icmynet.view.commons.panel.RequiresActivate;
import rs.zendenix.icmynet.view.commons.tab.AdvancedTabPanel;
import rs.zendenix.icmynet.view.framework.client.Framework;
import rs.zendenix.icmynet.view.framework.client.message.MessageEvent;
import rs.zendenix.icmynet.view.framework.client.message.MessageType;
import rs.zendenix.icmynet.view.framework.client.service.ServiceResponse;
import rs.zendenix.icmynet.view.framework.client.ui.settings.SettingsTabContainer;
import rs.zendenix.icmynet.view.framework.shared.MultilogFieldKeys;

public class MultilogSettings extends SettingsTabContainer implements RequiresActivate {

	interface Binder extends UiBinder<Widget, MultilogSettings> {
	}

	/**
	 * Operator names are grouped by value kind, and each CriterionField offers the group that
	 * matches its data: numbers for severity and facility, addresses for source IP, and strings
	 * for message, OID and bindings.
	 */
	private static String[] stringOps = new String[] { "STRING_CONTAINS", "STRING_DOES_NOT_CONTAIN", "STRING_DOES_NOT_END_WITH",
			"STRING_DOES_NOT_START_WITH", "STRING_EQUALS", "STRING_EQUALS_CASE_SENSITIVE", "STRING_NOT_EQUAL",
			"STRING_ENDS_WITH", "STRING_STARTS_WITH" };
	private static String[] numberOps = new String[] { "NUMBER_EQUALS", "NUMBER_NOT_EQUAL", "NUMBER_GREATER_THAN",
			"NUMBER_GREATER_THAN_OR_EQUAL", "NUMBER_LESS_THAN", "NUMBER_LESS_THAN_OR_EQUAL", "NUMBER_BETWEEN" };
	private static String[] addressOps = new String[] { "ADDRESS_EQUALS", "ADDRESS_IN_RANGE", "ADDRESS_IN_SUBNET",
			"ADDRESS_NOT_EQUAL" };

	private static Binder uiBinder = GWT.create(Binder.class);

	/**
	 * Created at field initialisation because UiBinder receives it as a provided field instead of
	 * building it.
	 */
	@UiField(provided = true)
	AdvancedTabPanel tabs = new AdvancedTabPanel(40, Style.Unit.PX, false, false);

	@UiField(provided = true)
	FilterActionBuilder syslogFilters;

	@UiField(provided = true)
	FilterActionBuilder trapFilters;

	@UiField
	EventlogAlarmTab alarmTab;

	@UiField
	MultilogConfiguration configuration;

	public MultilogSettings() {

		tabs.setAnimationDuration(0);
		tabs.addSelectionHandler(new SelectionHandler<Integer>() {

			@Override
			public void onSelection(SelectionEvent<Integer> event) {
				refresh(event.getSelectedItem());
			}
		});

		// Both filter builders are provided fields, so they must be built before createAndBindUi,
		// or the template would receive null.
		initSyslogFilters();
		initTrapFilters();

		initWidget(uiBinder.createAndBindUi(this));

		constructor(tabs);

		MultilogResources.instance.css().ensureInjected();
		// The configuration is loaded once here; selecting its tab later only refreshes its scroll
		// position.
		configuration.loadConfiguration();
	}

	@Override
	public void activate() {
		refresh(tabs.getSelectedIndex());
	}

	private void initSyslogFilters() {
		CriterionField[] fields = new CriterionField[] {
				new CriterionField(MultilogFieldKeys.SEVERITY.name(), EventLogSettingsMessages.instance.mainPanelEditorSeverity(), numberOps),
				new CriterionField(MultilogFieldKeys.FACILITY.name(), EventLogSettingsMessages.instance.mainPanelEditorFacility(), numberOps),
				new CriterionField(MultilogFieldKeys.SRC_IP.name(), EventLogSettingsMessages.instance.mainPanelEditorSourceIP(), addressOps),
				new CriterionField(MultilogFieldKeys.MESSAGE.name(), EventLogSettingsMessages.instance.mainPanelEditorMessage(), stringOps) };

		// Both filter builders and the change notifications use the "eventlog" session.
		DefaultFilterActionDataProvider dataProvider = new DefaultFilterActionDataProvider(Framework.getSession("eventlog"));

		syslogFilters = new FilterActionBuilder("SYSLOG", fields, dataProvider, "eventlog");
		syslogFilters.refreshTable(true);
		// Each Rule ties validators to field names. The severity and facility rules also check the
		// second parameter when it is present. For example, SEVERITY NUMBER_BETWEEN with values 2
		// and 9 runs both values through NotEmpty, IsNumber and NumberInRange(0, 7), so the 9 is
		// checked against that range. The SRC_IP rule checks only the first parameter. MESSAGE has
		// no rule.
		syslogFilters.setValidationRules(new Rule[] {
				new Rule(new ValueValidator[] { new NotEmptyValidator(), new IPAddressValidator() }, new String[] { MultilogFieldKeys.SRC_IP.name() }) {

					@Override
					public boolean validate(Validateable validatable) throws ValidationException {
						SimpleCriterion simple = (SimpleCriterion) validatable;
						validateValue(simple.getFieldParam1());
						return true;
					}
				},

				new Rule(new ValueValidator[] { new NotEmptyValidator(), new IsNumberValidator(), new NumberInRangeValidator(0, 7) }, new String[] {
						MultilogFieldKeys.SEVERITY.name() }) {

					@Override
					public boolean validate(Validateable validatable) throws ValidationException {
						SimpleCriterion simple = (SimpleCriterion) validatable;
						validateValue(simple.getFieldParam1());
						if (simple.getFieldParam2() != null)
							validateValue(simple.getFieldParam2());
						return true;
					}
				},

				new Rule(new ValueValidator[] { new NotEmptyValidator(), new IsNumberValidator(), new NumberInRangeValidator(0, 23) }, new String[] {
						MultilogFieldKeys.FACILITY.name() }) {

					@Override
					public boolean validate(Validateable validatable) throws ValidationException {
						SimpleCriterion simple = (SimpleCriterion) validatable;
						validateValue(simple.getFieldParam1());
						if (simple.getFieldParam2() != null)
							validateValue(simple.getFieldParam2());
						return true;
					}
				}

		});
		// Save, delete and reorder all send the same SYSLOG_FILTER notification, because the
		// server is told which filter set changed, not what changed in it.
		syslogFilters.addSaveHandler(new SaveEvent.Handler() {

			@Override
			public void onSave(SaveEvent event) {

				notifyConfigurationChange(ObservationType.SYSLOG_FILTER);
			}
		});
		syslogFilters.addDeleteHandler(new DeleteEvent.Handler() {

			@Override
			public void onDelete(DeleteEvent event) {
				notifyConfigurationChange(ObservationType.SYSLOG_FILTER);
			}
		});
		syslogFilters.addReorderHandler(new ReorderEvent.Handler() {

			@Override
			public void onReorder(ReorderEvent event) {
				notifyConfigurationChange(ObservationType.SYSLOG_FILTER);
			}
		});

	}

	private void initTrapFilters() {
		CriterionField[] fields = new CriterionField[] {
				new CriterionField(MultilogFieldKeys.SRC_IP.name(), EventLogSettingsMessages.instance.mainPanelEditorSourceIP(), addressOps),
				new CriterionField(MultilogFieldKeys.TRAP_OID.name(), EventLogSettingsMessages.instance.mainPanelEditorTrapOID(), stringOps),
				new CriterionField(MultilogFieldKeys.VAR_BINDINGS.name(), EventLogSettingsMessages.instance.mainPanelEditorVariableBindings(), stringOps) };

		DefaultFilterActionDataProvider dataProvider = new DefaultFilterActionDataProvider(Framework.getSession("eventlog"));

		// "TRAP" is the filter category key passed to the builder, as "SYSLOG" is for the syslog
		// builder.
		trapFilters = new FilterActionBuilder("TRAP", fields, dataProvider, "eventlog");
		trapFilters.refreshTable(true);

		// Trap filters validate only SRC_IP and TRAP_OID; VAR_BINDINGS criteria have no rule.
		trapFilters.setValidationRules(new Rule[] {
				new Rule(new ValueValidator[] { new NotEmptyValidator(), new IPAddressValidator() }, new String[] { MultilogFieldKeys.SRC_IP.name() }) {

					@Override
					public boolean validate(Validateable validatable) throws ValidationException {
						SimpleCriterion simple = (SimpleCriterion) validatable;
						validateValue(simple.getFieldParam1());
						return true;
					}
				},

				new Rule(new ValueValidator[] { new NotEmptyValidator(), new OidValidator() }, new String[] { MultilogFieldKeys.TRAP_OID.name() }) {

					@Override
					public boolean validate(Validateable validatable) throws ValidationException {
						SimpleCriterion simple = (SimpleCriterion) validatable;
						validateValue(simple.getFieldParam1());
						if (simple.getFieldParam2() != null)
							validateValue(simple.getFieldParam2());
						return true;
					}
				}

		});
		// Any change to the trap filter list sends a TRAP_FILTER notification.
		trapFilters.addSaveHandler(new SaveEvent.Handler() {

			@Override
			public void onSave(SaveEvent event) {
				notifyConfigurationChange(ObservationType.TRAP_FILTER);
			}
		});
		trapFilters.addDeleteHandler(new DeleteEvent.Handler() {

			@Override
			public void onDelete(DeleteEvent event) {
				notifyConfigurationChange(ObservationType.TRAP_FILTER);
			}
		});
		trapFilters.addReorderHandler(new ReorderEvent.Handler() {

			@Override
			public void onReorder(ReorderEvent event) {
				notifyConfigurationChange(ObservationType.TRAP_FILTER);
			}
		});
	}

	/**
	 * Notifies the server of a configuration change, warns the user if it
	 * fails
	 */
	private void notifyConfigurationChange(ObservationType type) {
		// A new command is built for each change, so two quick edits send two notifications; a
		// successful result is silently accepted.
		NotifyConfigurationChangeCommand cmd = new NotifyConfigurationChangeCommand(Framework.getSession("eventlog"), type);
		Framework.execute(cmd, new ServiceResponse<NotifyConfigurationChangeResponse>() {

			@Override
			public void onResponse(NotifyConfigurationChangeResponse result) {
				if (!result.isSuccess()) {
					String message = EventLogSettingsMessages.instance.notificationNotifyFilterChangesError();
					Framework.fireEvent(new MessageEvent(MessageType.WARNING, message));
				}
			}
		});
	}

	/**
	 * Index 0 is syslog filters, 1 is trap filters, 2 is the alarm tab and 3 is configuration; any
	 * other index does nothing.
	 */
	private void refresh(int tabIndex) {
		switch (tabIndex) {
		case 0:
			syslogFilters.activate();
			break;
		case 1:
			trapFilters.activate();
			break;
		case 2:
			alarmTab.activate();
			break;
		case 3:
			configuration.refreshScroll();
			break;
		}
	}

	@Override
	protected String getSettingsItemName() {
		return "eventlog";
	}

}
