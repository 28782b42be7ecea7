/*
 * Shows and edits the event log module's settings: syslog and trap listener ports, default
 * severity, cleanup and retention limits, and optional remote connection details.
 * loadConfiguration fetches the stored values into the configuration field, and setValues copies
 * them into the form. getValues reads the form back, and the save handler sends it once validate
 * passes, then refills the form from the server's reply. Save and cancel start disabled and are
 * enabled by any key press or severity change; cancel restores the stored values, asking first
 * when the form differs from them.
 */
package rs.zendenix.icmynet.multilog.client.view.settings;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.KeyDownEvent;
import com.google.gwt.i18n.client.NumberFormat;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import rs.zendenix.icmynet.model.login.module.SecurityLevel;
import rs.zendenix.icmynet.model.multilog.MultilogUtils;
import rs.zendenix.icmynet.multilog.client.commands.MultilogConfigurationCommand;
import rs.zendenix.icmynet.multilog.client.commands.MultilogConfigurationResponse;
import rs.zendenix.icmynet.multilog.client.commands.MultilogConfigurationSetCommand;
import rs.zendenix.icmynet.multilog.client.commands.MultilogConfigurationSetResponse;
import rs.zendenix.icmynet.multilog.client.locale.EventLogSettingsMessages;
import rs.zendenix.icmynet.multilog.shared.MultilogConfigurationValues;
import rs.zendenix.icmynet.view.commons.button.ImageButton;
import rs.zendenix.icmynet.view.commons.button.resource.ButtonClientBundle;
import rs.zendenix.icmynet.view.commons.dialog.AdvancedInfoDialog;
import rs.zendenix.icmynet.view.commons.dialog.events.AdvancedDialogClickHandler;
import rs.zendenix.icmynet.view.commons.input.CustomListBox;
import rs.zendenix.icmynet.view.commons.input.InvalidInputException;
import rs.zendenix.icmynet.view.commons.input.SmartTextBox;
import rs.zendenix.icmynet.view.commons.input.validator.HostnameValidator;
import rs.zendenix.icmynet.view.commons.input.validator.NotEmptyValidator;
import rs.zendenix.icmynet.view.commons.input.validator.NumberInRangeValidator;
import rs.zendenix.icmynet.view.commons.input.validator.PortValidator;
import rs.zendenix.icmynet.view.commons.input.validator.PositiveDoubleNumberValidator;
import rs.zendenix.icmynet.view.commons.input.validator.ValueValidator;
import rs.zendenix.icmynet.view.commons.panel.CustomScrollPanel;
import rs.zendenix.icmynet.view.framework.client.Framework;
import rs.zendenix.icmynet.view.framework.client.message.MessageEvent;
import rs.zendenix.icmynet.view.framework.client.message.MessageType;
import rs.zendenix.icmynet.view.framework.client.service.ServiceResponse;

public class MultilogConfiguration extends Composite {
	
	private static Binder uiBinder = GWT.create(Binder.class);
	
	@UiField
	CustomScrollPanel scroll;
	
	@UiField
	SmartTextBox syslogPort;

	@UiField
	SmartTextBox trapPort;

	@UiField
	CustomListBox defSeverity;
	
	@UiField 
	SmartTextBox syslogCleanup;
	
	@UiField 
	SmartTextBox syslogDays;
	
	@UiField 
	SmartTextBox syslogSize;
	
	@UiField
	SmartTextBox remoteIp;
	
	@UiField
	SmartTextBox remotePort;
	
	@UiField
	SmartTextBox remoteUsername;
	
	/**
	 * provided=true makes the binder use this instance, built with the true constructor argument,
	 * instead of creating its own box.
	 */
	@UiField(provided=true)
	SmartTextBox remotePassword = new SmartTextBox(true);
	
	@UiField
	SmartTextBox trapCleanup;
	
	@UiField
	SmartTextBox trapDays;
	
	@UiField
	SmartTextBox trapSize;
	
	@UiField
	Label syslogStatus;
	
	@UiField
	Label trapStatus;

	@UiField
	ImageButton save;
	
	@UiField
	ImageButton cancel;
	
	/**
	 * Last configuration received from the server, null until loadConfiguration answers; setValues
	 * reads from it, and getValues copies its count and space values.
	 */
	private MultilogConfigurationValues configuration;
	
	public MultilogConfiguration() {
		initWidget(uiBinder.createAndBindUi(this));
		
		// True when the module's permission level is at least WRITE's level; it only decides
		// whether save and cancel are visible, at the end of the constructor.
		boolean canWrite = SecurityLevel.WRITE.getLevel() <= Framework.getCredentials().getModulePermission("eventlog").getLevel();
		
		// Adds eight items, severities 0 to 7, so each list index equals its severity number;
		// setValues and getValues rely on this by treating the selected index as the severity.
		for(int i = 0; i < 8; i++)
			defSeverity.addItem(MultilogUtils.getSeverity(i), ""+i);
		
		setValidation();
		
		save.setImageResource(ButtonClientBundle.instance.ok());
		// Both buttons stay disabled until actionEnable runs after an edit, so an untouched form
		// offers nothing to save or cancel.
		save.setEnabled(false);
		save.addClickHandler(new ClickHandler() {	
			@Override
			public void onClick(ClickEvent event) {
				// The form can't be read before the configuration has loaded; then nothing is sent.
				final MultilogConfigurationValues values = validate() ? getValues() : null;
				if(values != null) {
					// Both buttons are disabled while the request is pending, so the values can't
					// be sent twice or reset by cancel meanwhile; each response path enables them
					// again.
					save.setEnabled(false);
					cancel.setEnabled(false);
					
					MultilogConfigurationSetCommand cmd = new MultilogConfigurationSetCommand(Framework.getSession("eventlog"), values);		
					Framework.execute(cmd, new ServiceResponse<MultilogConfigurationSetResponse>(){
						@Override
						public void onResponse(MultilogConfigurationSetResponse result) {
							// An error still falls through to the code below, so a configuration
							// returned with it is shown as well.
							if(result.hasError())
								Framework.fireEvent(new MessageEvent(MessageType.WARNING, result.getError()));
							else
								Framework.fireEvent(new MessageEvent(EventLogSettingsMessages.instance.notificationConfigurationUpdated()));
								
							// The server may return the stored configuration; when it does, it becomes
							// the current one and the form is refilled so it shows exactly what was saved.
							if(result.getConfiguration() != null) {
								configuration = result.getConfiguration();
								setValues();
							}
							
							save.setEnabled(true);
							cancel.setEnabled(true);
						}
						
						@Override
						public void onFailure(Throwable caught) {
							// Keeps the base class's failure handling, then enables the buttons
							// again so the user can retry.
							super.onFailure(caught);
							save.setEnabled(true);
							cancel.setEnabled(true);
						}
					});
				}
			}
		  });
		
		cancel.setImageResource(ButtonClientBundle.instance.cancel());
		cancel.setEnabled(false);
		cancel.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				// A new dialog is built on every click; choosing Yes replaces the form with the
				// stored configuration and discards the edits.
				AdvancedInfoDialog aid = new AdvancedInfoDialog(EventLogSettingsMessages.instance.popupCancelChangesMessage(), AdvancedInfoDialog.Level.WARN, AdvancedInfoDialog.AdvancedDialogType.YESNO);
				aid.addYesClickHandler(new AdvancedDialogClickHandler() {	
					@Override
					public void onClick() {
						setValues();
					}
				});
				aid.setGlassEnabled(true);
				aid.setTitle(EventLogSettingsMessages.instance.popupCancelChangesTitle());
				aid.hideCloseButton();
				
				// isChanged also reports a change when the form can't be parsed or nothing has
				// loaded yet, so in those cases the dialog is shown rather than resetting
				// silently.
				if(isChanged())
					aid.show();
				else
					setValues();
			}
	    });
		
		save.setVisible(canWrite);
		cancel.setVisible(canWrite);
	}
	
	/**
	 * Any key press enables save and cancel, including keys that leave the text unchanged such as
	 * arrows; no values are compared here.
	 */
	@UiHandler({"syslogPort", "trapPort", "syslogCleanup", "syslogDays", "syslogSize", "trapCleanup", "trapDays", "trapSize", "remoteIp", "remotePort", "remoteUsername", "remotePassword"})
	void onTextChange(KeyDownEvent e) {
		actionEnable();
	}
	
	@UiHandler("defSeverity")
	void onItemChange(ChangeEvent e) {
		actionEnable();	
	}
	
 	interface Binder extends UiBinder<Widget, MultilogConfiguration> {}
	
	/**
	 * The request is asynchronous, so the form is filled only in the callback. Unless the
	 * permission is WRITE, the form is then made read-only.
	 */
	public void loadConfiguration() {
		MultilogConfigurationCommand cmd = new MultilogConfigurationCommand(Framework.getSession("eventlog"));		
		Framework.execute(cmd, new ServiceResponse<MultilogConfigurationResponse>(){
			@Override
			public void onResponse(MultilogConfigurationResponse result) {
				configuration = result.getConfiguration();
				setValues();
				
				if(Framework.getCredentials().getModulePermission("eventlog") != SecurityLevel.WRITE)
					setEnabled(false);
				
				refreshScroll();
			}
		});
	}
	
	public void refreshScroll() {
		scroll.refresh();
	}
	
	private void setValidation() {
		// Ports must be non-empty integers from 1 to 65535.
		syslogPort.addValidator(new NumberInRangeValidator(1, 65535));
		syslogPort.addValidator(new NotEmptyValidator());
		syslogPort.setContext(EventLogSettingsMessages.instance.notificationSyslogPort());
		
		trapPort.addValidator(new NumberInRangeValidator(1, 65535));
		trapPort.addValidator(new NotEmptyValidator());
		trapPort.setContext(EventLogSettingsMessages.instance.notificationTrapPort());
		
		syslogCleanup.addValidator(new PositiveNumberValidator());
		syslogCleanup.addValidator(new NotEmptyValidator());
		syslogCleanup.setContext(EventLogSettingsMessages.instance.notificationCleanupInterval());
		
		syslogDays.addValidator(new PositiveNumberValidator());
		syslogDays.addValidator(new NotEmptyValidator());
		syslogDays.setContext(EventLogSettingsMessages.instance.notificationKeepMessagesFor());
		
		syslogSize.addValidator(new PositiveDoubleNumberValidator());
		syslogSize.addValidator(new NotEmptyValidator());
		syslogSize.setContext(EventLogSettingsMessages.instance.notificationMaxDatabaseSizeGB());
		
		remoteIp.addValidator(new HostnameValidator());
		remoteIp.addValidator(new NotEmptyValidator());
		remoteIp.setContext(EventLogSettingsMessages.instance.mainPanelConfigRemoteIp());
		// The four remote boxes have auto validation turned off; validate checks them only under
		// its own conditional rules, since all four may be left empty.
		remoteIp.setAutoValidate(false);
		
		remotePort.addValidator(new PortValidator());
		remotePort.setContext(EventLogSettingsMessages.instance.mainPanelConfigRemotePort());
		remotePort.setAutoValidate(false);
		
		remoteUsername.addValidator(new NotEmptyValidator());
		remoteUsername.setContext(EventLogSettingsMessages.instance.mainPanelConfigRemoteUsername());
		remoteUsername.setAutoValidate(false);
		
		remotePassword.addValidator(new NotEmptyValidator());
		remotePassword.setContext(EventLogSettingsMessages.instance.mainPanelConfigRemotePassword());
		remotePassword.setAutoValidate(false);
		
		trapCleanup.addValidator(new PositiveNumberValidator());
		trapCleanup.addValidator(new NotEmptyValidator());
		trapCleanup.setContext(EventLogSettingsMessages.instance.notificationCleanupInterval());

		trapDays.addValidator(new PositiveNumberValidator());
		trapDays.addValidator(new NotEmptyValidator());
		trapDays.setContext(EventLogSettingsMessages.instance.notificationKeepMessagesFor());
		
		trapSize.addValidator(new PositiveDoubleNumberValidator());
		trapSize.addValidator(new NotEmptyValidator());
		trapSize.setContext(EventLogSettingsMessages.instance.notificationMaxDatabaseSizeGB());
	}
	
	/**
	 * With no configuration only the status labels change, to "-"; the text boxes keep whatever
	 * they held.
	 */
	private void setValues() {
		if(configuration != null) {
			syslogPort.setText(configuration.getSyslogPort().toString());
			trapPort.setText(configuration.getTrapPort().toString());
			defSeverity.setSelectedIndex(configuration.getDefaultSeverity());
			syslogCleanup.setText(configuration.getSyslogCleanup().toString());
			syslogDays.setText(configuration.getSyslogDays().toString());
			syslogSize.setText(configuration.getSyslogSize().toString());
			remoteIp.setText(configuration.getRemoteIp());
			remotePort.setText(configuration.getRemotePort());
			remoteUsername.setText(configuration.getRemoteUsername());
			remotePassword.setText(configuration.getRemotePassword());
			trapCleanup.setText(configuration.getTrapCleanup().toString());
			trapDays.setText(configuration.getTrapDays().toString());
			trapSize.setText(configuration.getTrapSize().toString());
			
			// Each status line combines a message count with the used space formatted by
			// getFormattedSize.
			String syslogStatusText = EventLogSettingsMessages.instance.mainPanelConfigSyslogMessagesCount(configuration.getSyslogCount(), getFormattedSize(configuration.getSyslogSpace()));
			
			syslogStatus.setText(syslogStatusText);
			String trapStatusText = EventLogSettingsMessages.instance.mainPanelConfigSnmpMessagesCount(configuration.getTrapCount(), getFormattedSize(configuration.getTrapSpace()));
			trapStatus.setText(trapStatusText);
			}
		else {
			syslogStatus.setText("-");
			trapStatus.setText("-");
			}
	}
	
	/**
	 * Any failure, such as "abc" or an empty syslogPort, or a null configuration at the copy of
	 * non-editable values, lands in the catch and yields null; callers treat null as no usable
	 * input.
	 */
	private MultilogConfigurationValues getValues() {
		try {
			MultilogConfigurationValues config = new MultilogConfigurationValues();
			config.setSyslogPort(Integer.parseInt(syslogPort.getText()));
			config.setTrapPort(Integer.parseInt(trapPort.getText()));
			config.setDefaultSeverity(defSeverity.getSelectedIndex());
			config.setSyslogCleanup(Integer.parseInt(syslogCleanup.getText()));
			config.setSyslogDays(Integer.parseInt(syslogDays.getText()));
			config.setSyslogSize(Double.parseDouble(syslogSize.getText()));
			config.setRemoteIp(remoteIp.getText());
			config.setRemotePort(remotePort.getText());
			config.setRemoteUsername(remoteUsername.getText());
			config.setRemotePassword(remotePassword.getText());
			config.setTrapCleanup(Integer.parseInt(trapCleanup.getText()));
			config.setTrapDays(Integer.parseInt(trapDays.getText()));
			config.setTrapSize(Double.parseDouble(trapSize.getText()));
			
			//preserve values not editable from UI
			config.setSyslogCount(configuration.getSyslogCount());
			config.setSyslogSpace(configuration.getSyslogSpace());
			config.setTrapCount(configuration.getTrapCount());
			config.setTrapSpace(configuration.getTrapSpace());
			
			return config;
		}
		catch (Exception e) {
			return null;
		}
	}
	
	/**
	 * Returns false only when both objects exist and MultilogConfigurationValues.equals holds;
	 * since getValues copies the counts and space from configuration, only edited fields can make
	 * them differ.
	 */
	private boolean isChanged() {
		MultilogConfigurationValues input = getValues();
		
		if(configuration != null && input != null && input.equals(configuration))
			return false;
		else
			return true;
	}
	
	/**
	 * Text boxes become read-only rather than disabled, while the severity list and both buttons
	 * are disabled.
	 */
	private void setEnabled(boolean enabled) {
		syslogPort.setReadOnly(!enabled);
		trapPort.setReadOnly(!enabled);
		defSeverity.setEnabled(enabled);
		syslogCleanup.setReadOnly(!enabled);
		syslogDays.setReadOnly(!enabled);
		syslogSize.setReadOnly(!enabled);
		remoteIp.setReadOnly(!enabled);
		remotePort.setReadOnly(!enabled);
		remoteUsername.setReadOnly(!enabled);
		remotePassword.setReadOnly(!enabled);
		trapCleanup.setReadOnly(!enabled);
		trapDays.setReadOnly(!enabled);
		trapSize.setReadOnly(!enabled);
		save.setEnabled(enabled);
		cancel.setEnabled(enabled);
	}
	
	/**
	 * Checking stops at the first InvalidInputException. Remote rules: if any remote box has text,
	 * remoteIp must pass; the port is checked only when present; username and password are checked
	 * together whenever either is filled. So a username alone fails on the empty remoteIp, while a
	 * remoteIp alone passes.
	 */
	private boolean validate() {
		try {
			syslogPort.validate();
			trapPort.validate();
			syslogCleanup.validate();
			syslogDays.validate();
			syslogSize.validate();
			trapCleanup.validate();
			trapDays.validate();
			trapSize.validate();
			
			if(!remoteIp.getUncheckedTextValue().equals("") 
					|| !remotePort.getUncheckedTextValue().equals("") 
					|| !remoteUsername.getUncheckedTextValue().equals("") 
					|| !remotePassword.getUncheckedTextValue().equals("")) { 
				
				remoteIp.validate();
				
				if(!remotePort.getUncheckedTextValue().equals(""))
					remotePort.validate();
				
				if(!remoteUsername.getUncheckedTextValue().equals("") 
						|| !remotePassword.getUncheckedTextValue().equals("")) {

					remoteUsername.validate();
					remotePassword.validate();
				}
			}
			return true;
		}
		catch (InvalidInputException e) {
			return false;
		}
	}
	
	private void actionEnable() {
		save.setEnabled(true);
		cancel.setEnabled(true);
	}
	
	/**
	 * Divides by 1024 until the value is at most 1024 or the largest suffix is reached. Example:
	 * 3500000 becomes 3417.97, then 3.338 with idx 2, giving "3.34 MB".
	 */
	private String getFormattedSize(Double size) {
		if (size == null)
			return null;
		
		Double value = size;
		String[] suffix = {"", "k", "M", "G"};
		
		int idx = 0;
		
		// The test is strictly greater, so exactly 1024 stays "1024 B"; idx stops at 3, so 5 x
		// 1024^4 shows as "5120 GB".
		while(value > 1024 && idx < suffix.length - 1) {
			value /= 1024;
			idx++;
		}
		
		// "#.##" shows up to two decimals and drops trailing zeros, so 2.50 appears as "2.5".
		NumberFormat format = NumberFormat.getFormat("#.##");
		
		return format.format(value) + " " + suffix[idx] + "B";
	}
	
	/**
	 * Returning null means valid. Any int of zero or more passes, including 0; text that isn't an
	 * int, such as "1.5", or is out of int range fails the parse and gets the warning.
	 */
	private class PositiveNumberValidator implements ValueValidator {
		@Override
		public String validate(String value) {
			try {
				if(Integer.parseInt(value) >= 0)
					return null;
				else
					return EventLogSettingsMessages.instance.mainPanelConfigPositiveNumberWarning();
			}
			catch (NumberFormatException e) {
				return EventLogSettingsMessages.instance.mainPanelConfigPositiveNumberWarning();
			}
		}
	};
}
