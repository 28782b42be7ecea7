/*
 * Declares the localized text for the event log settings screens as a GWT Messages interface. Each
 * method returns one translated string, looked up by the key in its @Key annotation rather than by
 * the method name. Methods that take arguments format them into that key's message pattern.
 * Callers reach every string through the shared instance field, so the implementation built by
 * GWT.create is created once and reused.
 */
package rs.zendenix.icmynet.multilog.client.locale;

import com.google.gwt.core.client.GWT;
import com.google.gwt.i18n.client.Messages;

public interface EventLogSettingsMessages extends Messages {
	/**
	 * Interface fields are implicitly public static final, so this runs once; GWT.create is
	 * resolved at compile time into a generated class for the active locale, which is why it must
	 * be given a class literal rather than a runtime value.
	 */
	public static final EventLogSettingsMessages instance = GWT.create(EventLogSettingsMessages.class);
	
	/**
	 * Keys use a dotted area.group.Name form while method names drop the dots, so renaming a
	 * method is harmless, but changing a key string requires the same change in every locale's
	 * properties file.
	 */
	@Key("tabPanel.SyslogFiltering")
	public String tabPanelSyslogFiltering();
	
	@Key("tabPanel.SNMPTrapFiltering")
	public String tabPanelSNMPTrapFiltering();
	
	@Key("tabPanel.Alarms")
	public String tabPanelAlarms();
	
	@Key("tabPanel.Configuration")
	public String tabPanelConfiguration();
	
	
	/**
	 * Button captions and their tooltips are separate keys, so a caption and its tooltip are
	 * translated independently of each other.
	 */
	@Key("mainPanel.button.Add")
	public String mainPanelButtonAdd();
	
	@Key("mainPanel.button.Save")
	public String mainPanelButtonSave();
	
	@Key("mainPanel.button.Close")
	public String mainPanelButtonClose();
	
	@Key("mainPanel.button.Cancel")
	public String mainPanelButtonCancel();
	
	@Key("mainPanel.button.Select")
	public String mainPanelButtonSelect();
	
	@Key("mainPanel.button.Remove")
	public String mainPanelButtonRemove();
	
	@Key("mainPanel.button.MoveUp")
	public String mainPanelButtonMoveUp();
	
	@Key("mainPanel.button.MoveDown")
	public String mainPanelButtonMoveDown();
	
	@Key("mainPanel.button.CancelTooltip")
	public String mainPanelButtonCancelTooltip();
	
	@Key("mainPanel.button.SaveTooltip")
	public String mainPanelButtonSaveTooltip();
	
	
	@Key("mainPanel.editor.AddAlarmTitle")
	public String mainPanelEditorAddAlarmTitle();
	
	/**
	 * The alarm name fills placeholder {0} of the stored pattern; for example, a pattern Edit {0}
	 * with the argument Disk full yields Edit Disk full.
	 */
	@Key("mainPanel.editor.EditAlarmTitle")
	public String mainPanelEditorEditAlarmTitle(String alarmName);
	
	/**
	 * Takes the alarm name the same way as the edit title above, filling placeholder {0}.
	 */
	@Key("mainPanel.editor.AlarmDetailsTitle")
	public String mainPanelEditorAlarmDetailsTitle(String alarmName);
	
	@Key("mainPanel.editor.AlarmInformation")
	public String mainPanelEditorAlarmInformation();
	
	@Key("mainPanel.editor.AlarmCondition")
	public String mainPanelEditorAlarmCondition();
	
	@Key("mainPanel.editor.AlarmType")
	public String mainPanelEditorAlarmType();
	
	@Key("mainPanel.editor.AlarmName")
	public String mainPanelEditorAlarmName();
	
	@Key("mainPanel.editor.Description")
	public String mainPanelEditorDescription();
	
	@Key("mainPanel.editor.AlarmLevel")
	public String mainPanelEditorAlarmLevel();
	
	@Key("mainPanel.editor.MailTo")
	public String mainPanelEditorMailTo();
	
	@Key("mainPanel.editor.Severity")
	public String mainPanelEditorSeverity();
	
	@Key("mainPanel.editor.Facility")
	public String mainPanelEditorFacility();
	
	@Key("mainPanel.editor.SourceIP")
	public String mainPanelEditorSourceIP();
	
	@Key("mainPanel.editor.Message")
	public String mainPanelEditorMessage();
	
	@Key("mainPanel.editor.MessageContains")
	public String mainPanelEditorMessageContains();
	
	@Key("mainPanel.editor.Trigger")
	public String mainPanelEditorTrigger();
	
	@Key("mainPanel.editor.ForAtLeast")
	public String mainPanelEditorForAtLeast();
	
	@Key("mainPanel.editor.MessagesDuringLast")
	public String mainPanelEditorMessagesDuringLast();
	
	@Key("mainPanel.editor.TrapOID")
	public String mainPanelEditorTrapOID();
	
	@Key("mainPanel.editor.TrapOIDContains")
	public String mainPanelEditorTrapOIDContains();
	
	@Key("mainPanel.editor.VariableBindings")
	public String mainPanelEditorVariableBindings();
	
	@Key("mainPanel.editor.VariableBindingsContains")
	public String mainPanelEditorVariableBindingsContains();
	
	@Key("mainPanel.editor.TriggerPeriodWarning")
	public String mainPanelEditorTriggerPeriodWarning();
	
	/**
	 * Column headers for the alarm table; they take no arguments, so the same text is shown for
	 * every row.
	 */
	@Key("mainPanel.table.Level")
	public String mainPanelTableLevel();
	
	@Key("mainPanel.table.Type")
	public String mainPanelTableType();
	
	@Key("mainPanel.table.Threshold")
	public String mainPanelTableThreshold();
	
	@Key("mainPanel.table.Action")
	public String mainPanelTableAction();
	
	
	/**
	 * Labels and helper texts for the configuration tab, grouped by the service, maintenance and
	 * remote database sections they describe.
	 */
	@Key("mainPanel.config.ServiceOptions")
	public String mainPanelConfigServiceOptions();
	
	@Key("mainPanel.config.SyslogSocketPort")
	public String mainPanelConfigSyslogSocketPort();
	
	@Key("mainPanel.config.TrapSocketPort")
	public String mainPanelConfigTrapSocketPort();
	
	@Key("mainPanel.config.SyslogPortDesc")
	public String mainPanelConfigSyslogPortDesc();
	
	@Key("mainPanel.config.TrapPortDesc")
	public String mainPanelConfigTrapPortDesc();
	
	@Key("mainPanel.config.GigaByte")
	public String mainPanelConfigGigaByte();
	
	@Key("mainPanel.config.PositiveNumberWarning")
	public String mainPanelConfigPositiveNumberWarning();
	
	
	/**
	 * Confirmation popups come as title and message pairs; the close-edit and remove messages take
	 * the alarm name as {0}, while the close-add message takes no argument.
	 */
	@Key("popup.CloseAddTitle")
	public String popupCloseAddTitle();
	
	@Key("popup.CloseAddMessage")
	public String popupCloseAddMessage();
	
	@Key("popup.CloseEditTitle")
	public String popupCloseEditTitle();
	
	@Key("popup.CloseEditMessage")
	public String popupCloseEditMessage(String alarmName);
	
	@Key("popup.RemoveAlarmTitle")
	public String popupRemoveAlarmTitle();
	
	@Key("popup.RemoveAlarmMessage")
	public String popupRemoveAlarmMessage(String alarmName);
	
	/**
	 * Short notification texts shown after an action; none take arguments, so they cannot name the
	 * alarm or field involved.
	 */
	@Key("notification.AlarmConditionWarning")
	public String notificationAlarmConditionWarning();
	
	@Key("notification.FailedToSave")
	public String notificationFailedToSave();
	
	@Key("notification.AlarmNotRemoved")
	public String notificationAlarmNotRemoved();
	
	@Key("notification.ConfigurationUpdated")
	public String notificationConfigurationUpdated();
	
	@Key("popup.CancelChangesMessage")
	public String popupCancelChangesMessage();
	
	@Key("popup.CancelChangesTitle")
	public String popupCancelChangesTitle();
	
	/**
	 * Two arguments fill placeholders in order: totalMessages as {0} and dbSize as {1}; dbSize
	 * arrives as a String, so any unit or rounding is applied by the caller before the call.
	 */
	@Key("mainPanel.config.SyslogMessagesCount")
	public String mainPanelConfigSyslogMessagesCount(Long totalMessages, String dbSize);
	
	/**
	 * Same argument order as the syslog count above, used for the SNMP trap store instead.
	 */
	@Key("mainPanel.config.SnmpMessagesCount")
	public String mainPanelConfigSnmpMessagesCount(Long totalMessages, String dbSize);
	
	@Key("mainPanel.config.MaximalSeverityLevelShown")
	public String mainPanelConfigMaximalSeverityLevelShown();
	
	@Key("mainPanel.config.SeverityLevelDesc")
	public String mainPanelConfigSeverityLevelDesc();
	
	@Key("mainPanel.config.SyslogDatabaseMaintenanceOptions")
	public String mainPanelConfigSyslogDatabaseMaintenanceOptions();
	
	@Key("mainPanel.config.CleanupServiceInterval")
	public String mainPanelConfigCleanupServiceInterval();
	
	@Key("mainPanel.config.CleanupServiceIntervalDesc")
	public String mainPanelConfigCleanupServiceIntervalDesc();
	
	@Key("mainPanel.config.KeepMessagesFor")
	public String mainPanelConfigKeepMessagesFor();
	
	@Key("mainPanel.config.KeepMessagesForDesc")
	public String mainPanelConfigKeepMessagesForDesc();
	
	@Key("mainPanel.config.MaximalDatabaseSizeDesc")
	public String mainPanelConfigMaximalDatabaseSizeDesc();
	
	@Key("mainPanel.config.MaximalDatabaseSize")
	public String mainPanelConfigMaximalDatabaseSize();
	
	@Key("mainPanel.config.SnmpTrapDatabaseMaintenance")
	public String mainPanelConfigSnmpTrapDatabaseMaintenance();
	
	/**
	 * Each config label and its Desc companion are separate keys, so the short label and longer
	 * explanation can be reworded independently.
	 */
	@Key("mainPanel.config.XReceivedMessages")
	public String mainPanelConfigXReceivedMessages();
	
	@Key("mainPanel.config.Days")
	public String mainPanelConfigDays();
	
	@Key("mainPanel.config.ElasticDatabaseOptions")
	public String mainPanelConfigElasticDatabaseOptions();
	
	@Key("mainPanel.config.RemoteIp")
	public String mainPanelConfigRemoteIp();
	
	@Key("mainPanel.config.RemotePort")
	public String mainPanelConfigRemotePort();
	
	@Key("mainPanel.config.Authentication")
	public String mainPanelConfigAuthentication();
	
	@Key("mainPanel.config.RemoteUsername")
	public String mainPanelConfigRemoteUsername();
	
	@Key("mainPanel.config.RemotePassword")
	public String mainPanelConfigRemotePassword();
	
	@Key("mainPanel.config.RemoteDatabaseMessage")
	public String mainPanelConfigRemoteDatabaseMessage();
	
	
	/**
	 * Validation notices for the configuration fields, one per field, so each input can report its
	 * own rejected value without sharing a generic message.
	 */
	@Key("notification.MaxDatabaseSizeGB")
	public String notificationMaxDatabaseSizeGB();
	
	@Key("notification.KeepMessagesFor")
	public String notificationKeepMessagesFor();
	
	@Key("notification.SyslogPort")
	public String notificationSyslogPort();
	
	@Key("notification.TrapPort")
	public String notificationTrapPort();
	
	@Key("notification.CleanupInterval")
	public String notificationCleanupInterval();
	
	@Key("notification.NotifyFilterChangesError")
	public String notificationNotifyFilterChangesError();

	/**
	 * Shown when the alarm list cannot be loaded, separate from the save failure text so the two
	 * cases read differently.
	 */
	@Key("notification.FailedToRetriveAlarms")
	public String notificationFailedToRetriveAlarms();
	
	/**
	 * Time unit labels take no count argument, so the caller joins number and unit itself and no
	 * plural form is chosen here.
	 */
	@Key("mainPanel.editor.Hours")
	public String mainPanelEditorHours();
	
	@Key("mainPanel.editor.Minutes")
	public String mainPanelEditorMinutes();
	
	@Key("mainPanel.editor.Seconds")
	public String mainPanelEditorSeconds();
	
	@Key("mainPanel.editor.Days")
	public String mainPanelEditorDays();
}
