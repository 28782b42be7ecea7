/*
 * Shows the event-log alarms in a paged table and edits them in a panel that slides down over the
 * upper half of the tab. The table's data provider fetches a page of alarms from the server.
 * Selecting a row puts a clone of that alarm in `selected`. A double-click or the add button loads
 * the editor fields from the alarm's criterion. Saving reads the fields back into `selected`,
 * rebuilds the criterion from the filter boxes, validates, sends a save command and reloads the
 * table. The handlers share `selected`, `emptyAlarm`, `alarmType`, `busy`, `isDoubleClickAction`
 * and `previousAlarmName`, and the builders must be cleared before they are loaded again.
 */
package rs.zendenix.icmynet.multilog.client.view.settings;

import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.Style.Unit;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.DomEvent;
import com.google.gwt.layout.client.Layout;
import com.google.gwt.regexp.shared.RegExp;
import com.google.gwt.resources.client.CssResource;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.DockLayoutPanel;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.LayoutPanel;
import com.google.gwt.user.client.ui.RadioButton;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rs.zendenix.icmynet.commons.filteraction.client.css.CustomAdvancedFlexCssResources;
import rs.zendenix.icmynet.filter.client.ValidationException;
import rs.zendenix.icmynet.filter.client.util.ComparisonPresenter;
import rs.zendenix.icmynet.filter.client.util.CriterionPresenter;
import rs.zendenix.icmynet.model.filter.CompositeCriterion;
import rs.zendenix.icmynet.model.filter.Criterion;
import rs.zendenix.icmynet.model.filter.SimpleCriterion;
import rs.zendenix.icmynet.model.filter.operation.comparison.Comparison;
import rs.zendenix.icmynet.model.filter.operation.comparison.net.AddressEquals;
import rs.zendenix.icmynet.model.filter.operation.comparison.net.AddressInRange;
import rs.zendenix.icmynet.model.filter.operation.comparison.net.AddressInSubnet;
import rs.zendenix.icmynet.model.filter.operation.comparison.net.AddressNotEqual;
import rs.zendenix.icmynet.model.filter.operation.comparison.number.NumberBetween;
import rs.zendenix.icmynet.model.filter.operation.comparison.number.NumberEquals;
import rs.zendenix.icmynet.model.filter.operation.comparison.number.NumberGreaterThan;
import rs.zendenix.icmynet.model.filter.operation.comparison.number.NumberGreaterThanOrEqual;
import rs.zendenix.icmynet.model.filter.operation.comparison.number.NumberLessThan;
import rs.zendenix.icmynet.model.filter.operation.comparison.number.NumberLessThanOrEqual;
import rs.zendenix.icmynet.model.filter.operation.comparison.number.NumberNotEqual;
import rs.zendenix.icmynet.model.filter.operation.logical.LogicalOp;
import rs.zendenix.icmynet.model.login.User;
import rs.zendenix.icmynet.model.login.module.SecurityLevel;
import rs.zendenix.icmynet.model.multilog.EventLogAlarmPeriodType;
import rs.zendenix.icmynet.model.multilog.EventlogAlarm;
import rs.zendenix.icmynet.model.multilog.EventlogAlarmType;
import rs.zendenix.icmynet.multilog.client.commands.EventlogAlarmRemoveCommand;
import rs.zendenix.icmynet.multilog.client.commands.EventlogAlarmRemoveResponse;
import rs.zendenix.icmynet.multilog.client.commands.EventlogAlarmSaveCommand;
import rs.zendenix.icmynet.multilog.client.commands.EventlogAlarmSaveResponse;
import rs.zendenix.icmynet.multilog.client.commands.GetEventlogAlarmsCommand;
import rs.zendenix.icmynet.multilog.client.commands.GetEventlogAlarmsResponse;
import rs.zendenix.icmynet.multilog.client.locale.EventLogSettingsMessages;
import rs.zendenix.icmynet.utility.SeverityLevel;
import rs.zendenix.icmynet.view.commons.button.ImageButton;
import rs.zendenix.icmynet.view.commons.button.resource.ButtonClientBundle;
import rs.zendenix.icmynet.view.commons.dialog.AdvancedInfoDialog;
import rs.zendenix.icmynet.view.commons.dialog.events.AdvancedDialogClickHandler;
import rs.zendenix.icmynet.view.commons.input.CustomListBox;
import rs.zendenix.icmynet.view.commons.input.InvalidInputException;
import rs.zendenix.icmynet.view.commons.input.SmartTextBox;
import rs.zendenix.icmynet.view.commons.input.validator.IsNumberValidator;
import rs.zendenix.icmynet.view.commons.input.validator.LengthValidator;
import rs.zendenix.icmynet.view.commons.input.validator.MultipleIPAddressValidator;
import rs.zendenix.icmynet.view.commons.input.validator.NotEmptyValidator;
import rs.zendenix.icmynet.view.commons.input.validator.NumberInRangeValidator;
import rs.zendenix.icmynet.view.commons.input.validator.OidValidator;
import rs.zendenix.icmynet.view.commons.input.validator.PairedIPAddressValidator;
import rs.zendenix.icmynet.view.commons.input.validator.ValueValidator;
import rs.zendenix.icmynet.view.commons.panel.CustomScrollPanel;
import rs.zendenix.icmynet.view.commons.panel.RequiresActivate;
import rs.zendenix.icmynet.view.commons.table.Table;
import rs.zendenix.icmynet.view.commons.table.cells.CellRenderer;
import rs.zendenix.icmynet.view.commons.table.css.media.MediaTableBundle;
import rs.zendenix.icmynet.view.commons.table.event.SelectionEvent;
import rs.zendenix.icmynet.view.commons.table.event.TableEvent;
import rs.zendenix.icmynet.view.commons.table.model.AsyncDataCallback;
import rs.zendenix.icmynet.view.commons.table.model.AsyncDataProvider;
import rs.zendenix.icmynet.view.commons.table.model.DataRequest;
import rs.zendenix.icmynet.view.commons.table.model.TableModel;
import rs.zendenix.icmynet.view.commons.table.rows.RowRenderer;
import rs.zendenix.icmynet.view.framework.client.Framework;
import rs.zendenix.icmynet.view.framework.client.message.MessageEvent;
import rs.zendenix.icmynet.view.framework.client.message.MessageType;
import rs.zendenix.icmynet.view.framework.client.resource.AppBundle;
import rs.zendenix.icmynet.view.framework.client.service.ServiceResponse;
import rs.zendenix.icmynet.view.framework.client.service.exceptions.InsufficientPriviledgesException;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.GetAllUsersCommand;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.GetAllUsersResponse;
import rs.zendenix.icmynet.view.framework.client.ui.settings.events.UserChangeEvent;
import rs.zendenix.icmynet.view.framework.client.ui.settings.security.SettingsSecurity;
import rs.zendenix.icmynet.view.framework.client.widgets.UserPickDialog;
import rs.zendenix.icmynet.view.framework.shared.MultilogFieldKeys;

public class EventlogAlarmTab extends Composite implements RequiresActivate {
    /**
     * Seven number comparisons offered for severity. They also feed the replacement map that turns
     * raw comparison names into display names in the threshold column.
     */
    private static Comparison[] numberOps = new Comparison[] { new NumberEquals(), new NumberNotEqual(),
    new NumberGreaterThan(), new NumberGreaterThanOrEqual(), new NumberLessThan(), new NumberLessThanOrEqual(),
    new NumberBetween() };
    /**
     * Facility offers only equality, so its second text box is never shown.
     */
    private static Comparison[] numberEquals = new Comparison[] { new NumberEquals() };
    /**
     * Address comparisons shared by the syslog and trap source IP list boxes. Their order fixes
     * the list index that clearBuilders resets to 0.
     */
    private static Comparison[] addressOps = new Comparison[] { new AddressEquals(), new AddressInRange(),
    new AddressInSubnet(), new AddressNotEqual() };

    /**
     * Milliseconds passed to LayoutPanel.animate when the editor opens or closes.
     */
    private final int EDITOR_ANIMATION_DURATION = 300;

    /**
     * Built through GWT.create from the Binder interface at the end of the class, and used once in
     * the constructor to create and bind the UI.
     */
    private static Binder uiBinder = GWT.create(Binder.class);

    /**
     * Scroll panel around the filter builders. It is refreshed whenever a builder panel is shown
     * or hidden, or the editor finishes opening.
     */
    @UiField
    CustomScrollPanel filterScroller;
    /**
     * Syslog filter inputs. adjustBuilder keeps only one of this panel and trapBuilderPanel
     * visible, chosen by alarmType.
     */
    @UiField
    FlowPanel syslogBuilderPanel;
    @UiField
    FlowPanel trapBuilderPanel;
    @UiField
    Label editorTitle;
    @UiField
    CustomScrollPanel basicScroller;
    @UiField
    SmartTextBox name;
    @UiField
    SmartTextBox message;
    /**
     * The mail label, the recipients box and the pick-user button are shown and hidden together by
     * showEmailFields.
     */
    @UiField
    InlineLabel mailTo;
    /**
     * Shows the names of the chosen users, built by getRecipientNames. The recipients themselves
     * are held in selected.getUsers().
     */
    @UiField
    TextBox recipients;
    /**
     * Holds one item per SeverityLevel. Its selected index is stored directly as the alarm's
     * level.
     */
    @UiField
    CustomListBox level;
    @UiField
    RadioButton typeSyslog;
    @UiField
    RadioButton typeSNMPTrap;
    @UiField
    ImageButton pickUser;

    @UiField
    ImageButton add;
    @UiField
    ImageButton save;
    @UiField
    ImageButton close;

    /**
     * The slide-down editor. showEditor, hideEditor and resetEditorPanel move it inside layout
     * together with content and glass.
     */
    @UiField
    DockLayoutPanel editor;
    @UiField
    Table table;
    @UiField
    LayoutPanel layout;

    @UiField
    DockLayoutPanel content;
    @UiField
    HTMLPanel glass;

    /**
     * Made visible by showOrHideHelp according to the table's row count.
     */
    @UiField
    HTMLPanel help;

    @UiField
    Style style;
    // syslog
    @UiField
    CustomListBox severityListBox;
    /**
     * Holds only NumberEquals, so the change handler for this box always hides facilityTextBox2.
     */
    @UiField
    CustomListBox facilityListBox;
    @UiField
    CustomListBox syslogSourceIPListBox;
    @UiField
    CustomListBox trapSourceIPListBox;

    /**
     * The second box of each pair is used only when the chosen comparison takes two parameters,
     * such as a range.
     */
    @UiField
    SmartTextBox severityTextBox;
    @UiField
    SmartTextBox severityTextBox2;
    @UiField
    SmartTextBox facilityTextBox;
    @UiField
    SmartTextBox facilityTextBox2;
    @UiField
    SmartTextBox syslogSourceIPTextBox;
    @UiField
    SmartTextBox syslogSourceIPTextBox2;
    /**
     * Matched with STRING_CONTAINS against the syslog message. No comparison list belongs to it.
     */
    @UiField
    SmartTextBox messageTextBox;
    // trap
    @UiField
    SmartTextBox trapSourceIPTextBox;
    @UiField
    SmartTextBox trapSourceIPTextBox2;
    @UiField
    SmartTextBox trapOIDTextBox;
    /**
     * Matched with STRING_CONTAINS against the trap variable bindings.
     */
    @UiField
    SmartTextBox variableTextBox;

    /**
     * The message count and the period form the trigger threshold. Which pair is read depends on
     * alarmType.
     */
    @UiField
    SmartTextBox syslogMsgCnt;
    @UiField
    SmartTextBox syslogPeriod;
    @UiField
    CustomListBox syslogPeriodType;

    @UiField
    SmartTextBox trapMsgCnt;
    @UiField
    SmartTextBox trapPeriod;
    @UiField
    CustomListBox trapPeriodType;

    /**
     * Paged table model fed by the asynchronous data provider set up in the constructor. Its
     * getSelected and getSelectedIndex decide which row save replaces and which alarm close
     * compares against.
     */
    private TableModel<EventlogAlarm> model;
    /**
     * The alarm being edited. It is always a clone, either of the table's selected row
     * (fireSelection) or of emptyAlarm (newAlarm), so edits never touch the object the table
     * shows. It is null when nothing is selected, and the name, message, level and recipient
     * handlers write into it directly.
     */
    private EventlogAlarm selected;
    /**
     * Baseline for a new alarm. The close button compares selected with it to decide whether to
     * ask before discarding changes.
     */
    private EventlogAlarm emptyAlarm;

    /**
     * Decides which builder panel is visible, which filter boxes are validated and read, and which
     * period and count boxes are used. The constructor sets it to SYSLOG at its end.
     */
    private EventlogAlarmType alarmType;

    /**
     * Only a working value: getAlarmToSave overwrites it from the period-type list box of the
     * current alarm type before copying it into the alarm.
     */
    private EventLogAlarmPeriodType alarmPeriodType = EventLogAlarmPeriodType.PER_MINUTE;

    private ButtonClientBundle images = GWT.create(ButtonClientBundle.class);

    /**
     * All users that have an email address, filled asynchronously by getAllUsers. It is the choice
     * offered by the user pick dialog.
     */
    private List<User> users;

    /**
     * Shared by both period boxes. It checks the period of the current alarm type, not necessarily
     * the box it is attached to.
     */
    private ValueValidator fifteenSecondsValidator;
    /**
     * Created and attached by the source IP list boxes' change handlers when a two-parameter
     * comparison is chosen, and removed and set to null otherwise.
     */
    private PairedIPAddressValidator syslogPairedIPAddressValidator;
    private PairedIPAddressValidator trapPairedIPAddressValidator;

    /**
     * Set while a save or removal is in flight. newAlarm, saveHandler and removeAlarm return early
     * while it is true, and every response, failure and caught exception path clears it again.
     */
    private boolean busy;

    /**
     * Evaluated once when the tab is built. It hides the add, save and remove buttons and picks
     * the details title instead of the edit title when the user lacks WRITE permission.
     */
    private boolean canWrite = SettingsSecurity.isAuthorizedForSecurityLevel(SecurityLevel.WRITE, "eventlog");

    /**
     * True when the editor was opened by a double-click on an existing row. In that case
     * editSelection fills the count and period boxes from the alarm and records previousAlarmName.
     * It is false for a new alarm.
     */
    private boolean isDoubleClickAction;
    /**
     * Name the alarm had when its editor opened, sent with the save command, or null for a new
     * alarm.
     */
    private String previousAlarmName;

    public EventlogAlarmTab() {
        // The style sheets are injected before the UI is bound, so the classes used by the
        // template and the table are present when the widgets are first shown.
        CustomAdvancedFlexCssResources.INSTANCE.css().ensureInjected();
        AppBundle.instance.settingsStyle().ensureInjected();

        initWidget(uiBinder.createAndBindUi(this));

        // initBuilders must run first so the comparison list boxes have items and change handlers
        // before anything reads or fires them. At this point alarmType is still null, so
        // adjustBuilder changes no panel and only schedules a scroller refresh.
        initBuilders();
        adjustBuilder();

        users = new ArrayList<User>();

        // Returns a warning only when the current type's period unit is seconds and the number is
        // below 15, and null otherwise. For example, 10 with "seconds" gives the warning, while 10
        // with "minutes" or 20 with "seconds" passes.
        fifteenSecondsValidator = new ValueValidator() {
            @Override
            public String validate(String value) {
                Integer period = null;
                // The field alarmType, not the box being validated, picks which period box is
                // parsed, which is why one instance can serve both boxes.
                if(alarmType == EventlogAlarmType.SYSLOG) {
                    if(syslogPeriodType.getSelectedValue() == EventLogAlarmPeriodType.PER_SECOND) {
                        period = Integer.parseInt(syslogPeriod.getUncheckedTextValue());
                    }
                } else {
                    if(trapPeriodType.getSelectedValue() == EventLogAlarmPeriodType.PER_SECOND) {
                        period = Integer.parseInt(trapPeriod.getUncheckedTextValue());
                    }
                }

                if((period != null) && (period < 15)) {
                    return EventLogSettingsMessages.instance.mainPanelEditorTriggerPeriodWarning();
                }

                return null;
            }
        };

        // The name must be non-empty and 1 to 20 characters long. Auto-validation is off, so these
        // run only when getAlarmToSave calls name.validate().
        name.addValidator(new NotEmptyValidator());
        name.addValidator(new LengthValidator(1, 20));
        name.setAutoValidate(false);

        // Items follow SeverityLevel.values() order. That lets the level column index
        // SeverityLevel.values() with the stored level and show the matching name.
        for (SeverityLevel severityLevel : SeverityLevel.values()) {
            level.addItem(severityLevel.name() + "(" + severityLevel.level() + ")");
        }

        String perSecondText = EventLogSettingsMessages.instance.mainPanelEditorSeconds();
        String perMinuteText = EventLogSettingsMessages.instance.mainPanelEditorMinutes();
        String perHourText = EventLogSettingsMessages.instance.mainPanelEditorHours();

        // syslog
        {
            // The three units are added in seconds, minutes, hours order. clearBuilders selects
            // index 1, which relies on minutes staying second.
            syslogPeriodType.addItem(perSecondText, EventLogAlarmPeriodType.PER_SECOND);
            syslogPeriodType.addItem(perMinuteText, EventLogAlarmPeriodType.PER_MINUTE);
            syslogPeriodType.addItem(perHourText, EventLogAlarmPeriodType.PER_HOUR);
            syslogPeriodType.setSelectedValue(EventLogAlarmPeriodType.PER_MINUTE);

            // With auto-validation off, the count and period are checked only by the explicit
            // validate calls in getAlarmToSave.
            syslogMsgCnt.setAutoValidate(false);
            syslogPeriod.setAutoValidate(false);

            filterScroller.refresh();

            showEmailFields(true);

            // The count and period must be non-empty numbers before getAlarmToSave parses them
            // with Integer.parseInt. The period also gets the fifteen-second check.
            syslogMsgCnt.addValidator(new NotEmptyValidator());
            syslogMsgCnt.addValidator(new IsNumberValidator());

            syslogPeriod.addValidator(new NotEmptyValidator());
            syslogPeriod.addValidator(new IsNumberValidator());
            syslogPeriod.addValidator(fifteenSecondsValidator);
        }

        // trap
        {
            // The trap unit list mirrors the syslog one, with the same order and the same minutes
            // default.
            trapPeriodType.addItem(perSecondText, EventLogAlarmPeriodType.PER_SECOND);
            trapPeriodType.addItem(perMinuteText, EventLogAlarmPeriodType.PER_MINUTE);
            trapPeriodType.addItem(perHourText, EventLogAlarmPeriodType.PER_HOUR);
            trapPeriodType.setSelectedValue(EventLogAlarmPeriodType.PER_MINUTE);

            trapMsgCnt.setAutoValidate(false);
            trapPeriod.setAutoValidate(false);

            filterScroller.refresh();

            showEmailFields(true);

            trapMsgCnt.addValidator(new NotEmptyValidator());
            trapMsgCnt.addValidator(new IsNumberValidator());

            trapPeriod.addValidator(new NotEmptyValidator());
            trapPeriod.addValidator(new IsNumberValidator());
            trapPeriod.addValidator(fifteenSecondsValidator);
        }

        // Places the editor collapsed without animation, so the tab starts with only the table
        // visible.
        resetEditorPanel();
        editor.setStyleName(style.editorPanel());
        setBusyFlag(false);

        {
            // Table text is HTML-escaped before these patterns run, so a double quote appears as
            // &quot; here. The spans are inserted after escaping, which is why they survive as
            // markup and why this cell reports isUsingSafeHtml.
            final RegExp quotedTextPattern = RegExp.compile("(&quot;([\\s\\S]*?)&quot;)", "g");
            // Matches AND, OR or NAND with whitespace on both sides. The replacement keeps one
            // space each side and wraps the keyword in a bold green span, so "a AND b" becomes "a
            // <span ...>AND</span> b".
            final RegExp logicalOpPattern = RegExp.compile("(\\s(AND|OR|NAND)\\s)", "g");

            // A double-click clears the builders, copies the clicked row into selected, then loads
            // and opens the editor. The order matters: editSelection returns early while selected
            // is null, and clearBuilders stops values from an earlier alarm remaining in boxes the
            // new criterion does not fill.
            RowRenderer<EventlogAlarm> rowRenderer = new RowRenderer<EventlogAlarm>() {
                @Override
                protected void onDoubleClick(TableEvent<EventlogAlarm> event) {
                    isDoubleClickAction = true;
                    clearBuilders();
                    fireSelection();
                    editSelection();
                }
            }
            .addCellRenderer(
                new CellRenderer<EventlogAlarm>() {
                    @Override
                    public Object getContent(EventlogAlarm object) {
                        return object.getName();
                    }
                }
            )
            .addCellRenderer(
                new CellRenderer<EventlogAlarm>() {
                    @Override
                    public Object getContent(EventlogAlarm object) {
                        return object.getMessage();
                    }
                }
            )
            .addCellRenderer(
                new CellRenderer<EventlogAlarm>() {
                    @Override
                    public Object getContent(EventlogAlarm object) {
                        // Shows the stored level number followed by the upper-cased name of the
                        // SeverityLevel at that index. For example, level 3 shows "3 - " and the
                        // name of the fourth SeverityLevel constant.
                        return object.getLevel() + " - " + SeverityLevel.values()[object.getLevel()].toString().toUpperCase();
                    }
                }
            )
            .addCellRenderer(
                new CellRenderer<EventlogAlarm>() {
                    @Override
                    public Object getContent(EventlogAlarm object) {
                        return object.getAlarmType();
                    }
                }
            )
            .addCellRenderer(
                new CellRenderer<EventlogAlarm>() {
                    @Override
                    public Object getContent(EventlogAlarm object) {
                        // The criterion is turned into text using the localized names from
                        // getCriterionReplacementMap, and is escaped before the two patterns add
                        // their spans.
                        String expr = SafeHtmlUtils.htmlEscape(
                                CriterionPresenter.getDisplayName(getCriterionReplacementMap(), object.getCriterion()));
                        expr = quotedTextPattern.replace(expr, "\"<span style=\"color: #3f48cc\">$2</span>\"");
                        expr = logicalOpPattern.replace(expr, " <span style=\"font-weight: bold; color: green\">$2</span> ");
                        return expr;
                    }
                    @Override
                    public boolean isUsingSafeHtml() {
                        return true;
                    }
                }
            )
            .addCellRenderer(
                new CellRenderer<EventlogAlarm>() {
                    @Override
                    public Object getContent(EventlogAlarm object) {
                        // Only the remove button is added to the panel, and it is hidden when the
                        // user lacks WRITE permission.
                        FlowPanel fp = new FlowPanel();
                        ImageButton remove = new ImageButton("", images.delete(), images.deleteDisabled());
                        ImageButton moveUp = new ImageButton("", images.moveUp(), images.moveUpDisabled());
                        ImageButton moveDown = new ImageButton("", images.moveDown(), images.moveDownDisabled());
                        remove.setTitle(EventLogSettingsMessages.instance.mainPanelButtonRemove());
                        moveUp.setTitle(EventLogSettingsMessages.instance.mainPanelButtonMoveUp());
                        moveDown.setTitle(EventLogSettingsMessages.instance.mainPanelButtonMoveDown());
                        remove.setVisible(canWrite);
                        fp.add(remove);

                        remove.addClickHandler(new ClickHandler() {
                            @Override
                            public void onClick(ClickEvent event) {
                                // The table's current selection is copied into selected first,
                                // because removeAlarm acts on selected. The removal itself is
                                // deferred until the current browser event has finished being
                                // handled.
                                fireSelection();
                                Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand() {
                                    @Override
                                    public void execute() {
                                        removeAlarm();
                                    }
                                });
                            }
                        });
                        return fp;
                    }

                    @Override
                    public String getCssClass(EventlogAlarm object) {
                        return style.controls();
                    }
                }
            );

            rowRenderer.enableClassHandlersForEvents(RowRenderer.DOUBLE_CLICK);

            // Header titles are bound by column index, so they must follow the order in which the
            // cell renderers were added above.
            rowRenderer.getCellRenderer(0).setHeaderTitle(EventLogSettingsMessages.instance.mainPanelEditorAlarmName());
            rowRenderer.getCellRenderer(1).setHeaderTitle(EventLogSettingsMessages.instance.mainPanelEditorDescription());
            rowRenderer.getCellRenderer(2).setHeaderTitle(EventLogSettingsMessages.instance.mainPanelTableLevel());
            rowRenderer.getCellRenderer(3).setHeaderTitle(EventLogSettingsMessages.instance.mainPanelTableType());
            rowRenderer.getCellRenderer(4).setHeaderTitle(EventLogSettingsMessages.instance.mainPanelTableThreshold());
            rowRenderer.getCellRenderer(5).setHeaderTitle(EventLogSettingsMessages.instance.mainPanelTableAction());

            model = new TableModel<EventlogAlarm>(rowRenderer);

            table.setTableModel(model);
            table.addSelectionEventHandler(new SelectionEvent.Handler() {
                @Override
                public void onSelect(SelectionEvent event) {
                    fireSelection();
                }
            });

            table.setTheme(MediaTableBundle.instance);
            table.setScrollerFooterWidget(model.createPaginatorWidget(), 30);

            // Each page request first drops the selection, resets the editor title and closes the
            // editor, so an open editor never refers to a row that is no longer shown. READ
            // permission is checked before the server is asked. Without it the callback gets the
            // failure and a critical message is shown.
            model.setDataProvider(new AsyncDataProvider<EventlogAlarm>() {
                @Override
                public void onDataSolicitation(TableModel<EventlogAlarm> model, final AsyncDataCallback<EventlogAlarm> callback) {
                    selected = null;
                    editorTitle.setText(EventLogSettingsMessages.instance.mainPanelEditorEditAlarmTitle(""));
                    hideEditor();

                    final DataRequest request = model.getRequest();

                    // ensure security
                    try {
                        SettingsSecurity.requestSecurityLevel(SecurityLevel.READ, "eventlog");
                    } catch (InsufficientPriviledgesException e) {
                        setBusyFlag(false);
                        callback.onFailure(e);
                        clearSelection();
                        Framework.fireEvent(new MessageEvent(MessageType.CRITICAL, e.getMessage()));
                        return;
                    }

                    GetEventlogAlarmsCommand cmd = new GetEventlogAlarmsCommand(Framework.getSession("eventlog"), request);
                    Framework.execute(cmd, new ServiceResponse<GetEventlogAlarmsResponse>() {
                        @Override
                        public void onFailure(Throwable caught) {
                            super.onFailure(caught);
                            clearSelection();
                        }

                        @Override
                        public void onResponse(GetEventlogAlarmsResponse result) {
                            int count = result.getAlarmCount();
                            List<EventlogAlarm> rows = result.getAlarms();

                            // A null list or a negative count is treated as no data: the table
                            // gets an empty page with count 0 and a warning is shown. A
                            // server-side error text is reported separately, even when rows
                            // arrive.
                            if ((rows != null) && (count >= 0)) {
                                callback.onResponse(rows, count);
                            } else {
                                callback.onResponse(new ArrayList<EventlogAlarm>(), 0);
                                Framework.fireEvent(new MessageEvent(MessageType.WARNING,
                                        EventLogSettingsMessages.instance.notificationFailedToRetriveAlarms()));
                            }
                            clearSelection();
                            showOrHideHelp();

                            if (result.getRmiError() != null) {
                                Framework.fireEvent(new MessageEvent(MessageType.WARNING, result.getRmiError()));
                            }
                        }
                    });
                }
            });

            // The name, message and level edits go straight into selected, so the close button can
            // compare it with the original alarm to detect unsaved changes.
            name.addChangeHandler( new ChangeHandler() {
                @Override
                public void onChange(ChangeEvent event) {
                    selected.setName(((TextBox)event.getSource()).getText());
                }
            });
            message.addChangeHandler( new ChangeHandler() {
                @Override
                public void onChange(ChangeEvent event) {
                    selected.setMessage(((TextBox)event.getSource()).getText());
                }
            });
            level.addChangeHandler(new ChangeHandler() {
                @Override
                public void onChange(ChangeEvent event) {
                    int index = ((CustomListBox) event.getSource()).getSelectedIndex();
                    // An index of -1 means no item is chosen, and selected keeps its previous
                    // level.
                    if (index > -1) {
                        selected.setLevel(index);
                    }
                }
            });
        }
        // The radios change the builder only. fireSelection disables both radios for an existing
        // alarm, so the type can be switched only while creating a new one.
        typeSyslog.addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                alarmType = EventlogAlarmType.SYSLOG;
                adjustBuilder();
            }
        });
        typeSNMPTrap.addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                alarmType = EventlogAlarmType.SNMP_TRAP;
                adjustBuilder();
            }
        });
        add.setImageResource(images.newButton(), images.newDisabled());
        save.setImageResource(images.ok(), images.okDisabled());
        close.setImageResource(images.cancel(), images.cancelDisabled());

        // The builders are cleared before newAlarm, because editSelection loads only the fields
        // the blank criterion has and leaves the others as they were.
        add.addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                clearBuilders();
                newAlarm();
            }
        });

        close.addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                // An alarm counts as existing when its id is neither null nor 0. Otherwise the
                // editor holds a new alarm, and the baseline is emptyAlarm instead of the table's
                // selected row.
                boolean isEditing = (selected.getId() != null) && (selected.getId() != 0);
                String dialogMsg = null;

                if (isEditing) {
                    dialogMsg = EventLogSettingsMessages.instance.popupCloseEditMessage(model.getSelected().getName());
                } else {
                    dialogMsg = EventLogSettingsMessages.instance.popupCloseAddMessage();
                }

                EventlogAlarm originalAlarm = isEditing ? model.getSelected() : emptyAlarm;

                // When the alarm fields and the criterion rebuilt from the builder both match the
                // baseline, the editor closes at once. Otherwise a yes/no warning is shown and
                // only "yes" closes it, which discards the edits in selected.
                if (selected.equals(originalAlarm) && areCriterionsEqual(originalAlarm.getCriterion(), getCriterionFromBuilder())) {
                    hideEditor();
                } else {
                    final AdvancedInfoDialog aid = new AdvancedInfoDialog(dialogMsg, AdvancedInfoDialog.Level.WARN,
                            AdvancedInfoDialog.AdvancedDialogType.YESNO);
                    aid.addYesClickHandler(new AdvancedDialogClickHandler() {
                        @Override
                        public void onClick() {
                            hideEditor();
                        }
                    });
                    aid.setGlassEnabled(true);
                    aid.setTitle(isEditing ? EventLogSettingsMessages.instance.popupCloseEditTitle()
                            : EventLogSettingsMessages.instance.popupCloseAddTitle());
                    aid.hideCloseButton();
                    aid.show();
                }
            }
        });
        save.addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                saveHandler(event);
            }
        });
        // Users without WRITE permission can open alarms for viewing only, with no save or add
        // button.
        save.setVisible(canWrite);
        add.setVisible(canWrite);
        pickUser.addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                final UserPickDialog upd = new UserPickDialog();
                // The dialog gets every user with an email address plus the alarm's current
                // recipients. On OK the recipients text and selected are updated together, and an
                // empty choice is stored as null.
                upd.setUserLists(users, selected.getUsers());
                upd.center();
                upd.addOkClickHandler(new AdvancedDialogClickHandler() {
                    @Override
                    public void onClick() {
                        List<User> list = upd.getSelected();
                        recipients.setText(getRecipientNames(list));
                        selected.setUsers(list.isEmpty() ? null : list);
                    }
                });
                upd.show();
            }
        });

        // When the framework reports a change to the users, the list is emptied before reloading,
        // because getAllUsers only appends.
        Framework.addEventHandler(UserChangeEvent.TYPE, new UserChangeEvent.Handler() {
            @Override
            public void onUserChanged(UserChangeEvent event) {
                users.clear();
                getAllUsers();
            }
        });

        // Both the first page of alarms and the user list are requested here, and their answers
        // arrive asynchronously.
        table.firstPage();
        getAllUsers();

        // DEFAULTS
        alarmType = EventlogAlarmType.SYSLOG;
        // setValue(true) fires no click event, so the radio's handler does not run and
        // adjustBuilder is not called again here.
        typeSyslog.setValue(true);
    }

    /**
     * Builds "Last First" for each user, joined by ", ". The trailing separator is cut with
     * substring. For example, two users give "L1 F1, L2 F2". A null or empty list gives "".
     */
    private String getRecipientNames(List<User> list) {
        if ((list == null) || (list.isEmpty())) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        for (User user : list) {
            sb.append(user.getLastName()).append(" ").append(user.getFirstName()).append(", ");
        }

        return sb.substring(0, sb.length() - 2);
    }

    /**
     * Requires WRITE permission and does nothing while a save or removal is running. The blank
     * alarm holds one empty SimpleCriterion inside a composite, so loadBuilderFromCriterion has a
     * root composite to read. emptyAlarm is kept as the baseline that close compares against, with
     * the criterion of the untouched builder.
     */
    private void newAlarm() {
        try {
            SettingsSecurity.requestSecurityLevel(SecurityLevel.WRITE, "eventlog");

            if (busy) {
                return;
            }

            CompositeCriterion initComp = new CompositeCriterion();
            initComp.addCriterion(new SimpleCriterion());

            emptyAlarm = new EventlogAlarm();
            emptyAlarm.setCriterion(initComp);
            emptyAlarm.setPeriodType(EventLogAlarmPeriodType.PER_MINUTE);

            // clearSelection empties the editor fields and hides the editor, and editSelection
            // opens it again further down.
            clearSelection();
            setAlarmTypeRadio(EventlogAlarmType.SYSLOG);
            adjustBuilder();
            // A new alarm may take either type, so the radios that fireSelection disables for
            // existing alarms are re-enabled.
            typeSyslog.setEnabled(true);
            typeSNMPTrap.setEnabled(true);

            showEmailFields(true);
            // selected is a clone, so typing in the editor leaves emptyAlarm unchanged as the
            // baseline for the close check.
            selected = emptyAlarm.clone();
            save.setEnabled(true);

            // With the flag false, editSelection leaves the count and period boxes empty and sets
            // previousAlarmName to null.
            isDoubleClickAction = false;
            editSelection();
            // What the untouched builder gives is the criterion that close compares against.
            emptyAlarm.setCriterion(getCriterionFromBuilder());
        } catch (InsufficientPriviledgesException e) {
            Framework.fireEvent(new MessageEvent(MessageType.CRITICAL, e.getMessage()));
        }
    }

    /**
     * getAlarmToSave returns null when the name, level, period or count is invalid, and then
     * nothing is sent. Otherwise the busy flag is raised before saveAlarm, which clears it on
     * every path.
     */
    private void saveHandler(ClickEvent event) {
        if (busy) {
            return;
        }

        EventlogAlarm alarm = getAlarmToSave();

        if (alarm != null) {
            setBusyFlag(true);
            saveAlarm(alarm);
        }
    }

    /**
     * The scroller is refreshed because changing the visibility of these fields changes the height
     * of its content.
     */
    private void showEmailFields(boolean visible) {
        mailTo.setVisible(visible);
        recipients.setVisible(visible);
        pickUser.setVisible(visible);

        basicScroller.refresh();
    }

    /**
     * Compares two composite criteria regardless of the order of their children: the sizes must
     * match and each child of the first must equal some child of the second. For example, [A, B]
     * and [B, A] are equal. Any argument that is not a CompositeCriterion makes the result false.
     */
    private boolean areCriterionsEqual(Criterion crit1, Criterion crit2) {
        if ((crit1 instanceof CompositeCriterion) && (crit2 instanceof CompositeCriterion)) {
            CompositeCriterion cc1 = (CompositeCriterion)crit1;
            CompositeCriterion cc2 = (CompositeCriterion)crit2;

            if (cc1.getCriterions().size() != cc2.getCriterions().size()) {
                return false;
            }

            for (Criterion c1 : cc1.getCriterions()) {
                boolean exists = false;
                for (Criterion c2 : cc2.getCriterions()) {
                    if (c2.equals(c1)) {
                        exists = true;
                        break;
                    }
                }

                if (!exists) {
                    return false;
                }
            }

            return true;
        }

        return false;
    }

    /**
     * Requires WRITE permission and at least one filled filter box, then validates the filter
     * boxes before sending. previousAlarmName goes with the command so the server receives the
     * name the alarm had when editing began. Each caught exception clears the busy flag and shows
     * a critical message.
     */
    private void saveAlarm(EventlogAlarm alarm) {
        try {
            SettingsSecurity.requestSecurityLevel(SecurityLevel.WRITE, "eventlog");

            if (isCriterionEmpty()) {
                throw new ValidationException(EventLogSettingsMessages.instance.notificationAlarmConditionWarning());
            }

            validateInputs();

            setBusyFlag(true);
            EventlogAlarmSaveCommand cmd = new EventlogAlarmSaveCommand(Framework.getSession("eventlog"), alarm, previousAlarmName);

            Framework.execute(cmd, new ServiceResponse<EventlogAlarmSaveResponse>() {
                @Override
                public void onFailure(Throwable caught) {
                    super.onFailure(caught);
                    setBusyFlag(false);
                }

                @Override
                public void onResponse(EventlogAlarmSaveResponse result) {
                    setBusyFlag(false);
                    // A saved alarm replaces the selected row when an existing alarm was edited,
                    // or is appended for a new one. The page is then reloaded, the saved alarm
                    // selected and the editor closed. A null saved alarm keeps the editor open
                    // with a warning.
                    if (result.getSavedAlarm() != null) {
                        int index = model.getSelectedIndex();

                        if ((selected != null) && (index > -1)) {
                            model.set(index, result.getSavedAlarm());
                        } else {
                            model.add(result.getSavedAlarm());
                        }
                        table.getTableModel().reloadLastRequest();
                        table.setSelected(result.getSavedAlarm());
                        showOrHideHelp();
                        hideEditor();
                    } else {
                        Framework.fireEvent(new MessageEvent(MessageType.WARNING,
                                EventLogSettingsMessages.instance.notificationFailedToSave()));
                    }

                    if (result.getRmiError() != null) {
                        Framework.fireEvent(new MessageEvent(MessageType.WARNING, result.getRmiError()));
                    }
                }
            });

        } catch (ValidationException e) {
            setBusyFlag(false);
            Framework.fireEvent(new MessageEvent(MessageType.CRITICAL, e.getMessage()));
        } catch (InsufficientPriviledgesException e) {
            setBusyFlag(false);
            Framework.fireEvent(new MessageEvent(MessageType.CRITICAL, e.getMessage()));
        } catch (InvalidInputException e) {
            setBusyFlag(false);
            Framework.fireEvent(new MessageEvent(MessageType.CRITICAL, e.getMessage()));
        }
    }

    /**
     * Only non-empty filter boxes of the current alarm type are validated, because empty ones add
     * no criterion. The second box is checked only when the chosen comparison takes two
     * parameters. The message and variable boxes have no validators.
     */
    private void validateInputs() throws InvalidInputException {
        if (EventlogAlarmType.SYSLOG.equals(alarmType)) {
            if (!syslogSourceIPTextBox.getUncheckedTextValue().isEmpty()) {
                syslogSourceIPTextBox.validate();
                Comparison c = (Comparison) syslogSourceIPListBox.getSelectedValue();
                if (c.getNumberOfRequiredParameters() == 2) {
                    syslogSourceIPTextBox2.validate();
                }
            }

            if (!severityTextBox.getUncheckedTextValue().isEmpty()) {
                severityTextBox.validate();
                Comparison c = (Comparison) severityListBox.getSelectedValue();
                if (c.getNumberOfRequiredParameters() == 2) {
                    severityTextBox2.validate();
                }
            }

            if (!facilityTextBox.getUncheckedTextValue().isEmpty()) {
                facilityTextBox.validate();
                Comparison c = (Comparison) facilityListBox.getSelectedValue();
                if (c.getNumberOfRequiredParameters() == 2) {
                    facilityTextBox2.validate();
                }
            }
        } else {
            if (!trapSourceIPTextBox.getUncheckedTextValue().isEmpty()) {
                trapSourceIPTextBox.validate();
                Comparison c = (Comparison) trapSourceIPListBox.getSelectedValue();
                if (c.getNumberOfRequiredParameters() == 2) {
                    trapSourceIPTextBox2.validate();
                }
            }

            if (!trapOIDTextBox.getUncheckedTextValue().isEmpty()) {
                trapOIDTextBox.validate();
            }
        }
    }

    /**
     * Returns the alarm to save, or null on any invalid input. It writes into selected, the edited
     * clone, when there is one, so the recipients already stored there are kept. The period and
     * count are validated before Integer.parseInt reads them, so a non-numeric value never reaches
     * the parse.
     */
    private EventlogAlarm getAlarmToSave() {
        try {
            name.validate();
            EventlogAlarm alarm = null;

            // A name made only of spaces passes the validators above but is still refused here, as
            // is a level list with no item chosen.
            if ((name.getText().trim().isEmpty())
                    || (level.getSelectedIndex() == -1)
            ) {
                return null;
            }

            if (alarmType == EventlogAlarmType.SYSLOG) {
                // The period type is read before the period is validated, because the
                // fifteen-second check depends on the unit chosen in the list box.
                alarmPeriodType = (EventLogAlarmPeriodType) syslogPeriodType.getSelectedValue();
                syslogPeriod.validate();
                syslogMsgCnt.validate();
            } else {
                alarmPeriodType = (EventLogAlarmPeriodType) trapPeriodType.getSelectedValue();
                trapPeriod.validate();
                trapMsgCnt.validate();
            }

            if (selected != null) {
                alarm = selected;
            } else {
                alarm = new EventlogAlarm();
            }

            alarm.setName(name.getText());
            alarm.setMessage(message.getText());
            alarm.setLevel(level.getSelectedIndex());
            alarm.setAlarmType(alarmType);
            alarm.setCriterion(getCriterionFromBuilder());
            alarm.setPeriodType(alarmPeriodType);

            if (alarmType == EventlogAlarmType.SYSLOG) {
                alarm.setTimeLimit(Integer.parseInt(syslogPeriod.getUncheckedTextValue()));
                alarm.setMessageCountLimit(Integer.parseInt(syslogMsgCnt.getUncheckedTextValue()));
            } else {
                alarm.setTimeLimit(Integer.parseInt(trapPeriod.getUncheckedTextValue()));
                alarm.setMessageCountLimit(Integer.parseInt(trapMsgCnt.getUncheckedTextValue()));
            }

            return alarm;
        } catch (InvalidInputException e) {
            return null;
        }
    }

    /**
     * Requires WRITE permission, does nothing while busy, and asks for confirmation first. The
     * alarm sent is whatever selected holds when "yes" is clicked. After a successful removal the
     * last page request is reloaded and the editor state cleared.
     */
    private void removeAlarm() {
        try {
            SettingsSecurity.requestSecurityLevel(SecurityLevel.WRITE, "eventlog");

            if (busy) {
                return;
            }

            if (selected != null) {
                final AdvancedInfoDialog aid = new AdvancedInfoDialog(EventLogSettingsMessages.instance.popupRemoveAlarmMessage(selected.getName()),
                        AdvancedInfoDialog.Level.WARN, AdvancedInfoDialog.AdvancedDialogType.YESNO);
                aid.setTitle(EventLogSettingsMessages.instance.popupRemoveAlarmTitle());

                aid.addYesClickHandler(new AdvancedDialogClickHandler() {
                    @Override
                    public void onClick() {
                        setBusyFlag(true);

                        EventlogAlarmRemoveCommand cmd = new EventlogAlarmRemoveCommand(Framework.getSession("eventlog"), selected);
                        Framework.execute(cmd, new ServiceResponse<EventlogAlarmRemoveResponse>() {
                            @Override
                            public void onFailure(Throwable caught) {
                                super.onFailure(caught);
                                setBusyFlag(false);
                            }

                            @Override
                            public void onResponse(EventlogAlarmRemoveResponse result) {
                                setBusyFlag(false);

                                // A null removed id means the server did not remove the alarm. The
                                // table is then left as it is and a warning shown.
                                if (result.getRemovedId() != null) {
                                    table.getTableModel().reloadLastRequest(true);
                                    clearSelection();
                                    showOrHideHelp();
                                } else {
                                    Framework.fireEvent(new MessageEvent(MessageType.WARNING,
                                            EventLogSettingsMessages.instance.notificationAlarmNotRemoved()));
                                }

                                if (result.getRmiError() != null) {
                                    Framework.fireEvent(new MessageEvent(MessageType.WARNING, result.getRmiError()));
                                }
                            }
                        });
                    }
                });

                aid.setGlassEnabled(true);
                aid.hideCloseButton();
                aid.show();
            }
        } catch (InsufficientPriviledgesException e) {
            Framework.fireEvent(new MessageEvent(MessageType.CRITICAL, e.getMessage()));
        }
    }

    final void setBusyFlag(boolean busy) {
        this.busy = busy;
    }

    /**
     * Resets the basic editor fields, clears the table selection, disables save, drops selected
     * and hides the editor. The filter builders are cleared separately by clearBuilders.
     */
    private void clearSelection() {
        name.setText("");
        message.setText("");
        level.setSelectedIndex(0);
        table.setSelected(null);
        save.setEnabled(false);

        selected = null;

        hideEditor();
    }

    private void clearBuilders() {
        severityTextBox.setText("");
        severityTextBox2.setText("");
        facilityTextBox.setText("");
        facilityTextBox2.setText("");
        syslogSourceIPTextBox.setText("");
        syslogSourceIPTextBox2.setText("");
        messageTextBox.setText("");
        trapSourceIPTextBox.setText("");
        trapSourceIPTextBox2.setText("");
        trapOIDTextBox.setText("");
        variableTextBox.setText("");

        severityListBox.setSelectedIndex(0);
        facilityListBox.setSelectedIndex(0);
        syslogSourceIPListBox.setSelectedIndex(0);
        trapSourceIPListBox.setSelectedIndex(0);
        // The change handlers hide the second address boxes and drop their paired validators.
        DomEvent.fireNativeEvent(Document.get().createChangeEvent(), syslogSourceIPListBox);
        DomEvent.fireNativeEvent(Document.get().createChangeEvent(), trapSourceIPListBox);

        syslogMsgCnt.setText("");
        trapMsgCnt.setText("");
        syslogPeriod.setText("");
        trapPeriod.setText("");

        // Index 1 is the minutes item, matching the default chosen in the constructor.
        syslogPeriodType.setSelectedIndex(1);
        trapPeriodType.setSelectedIndex(1);
    }

    /**
     * Copies the table's selected row into selected as a clone and sets and locks the type radios
     * to that alarm's type. With no row selected, selected becomes null and nothing else changes.
     */
    private void fireSelection() {
        selected = model.getSelected();
        if (selected == null) {
            return;
        }

        selected = selected.clone();

        save.setEnabled(true);

        setAlarmTypeRadio(selected.getAlarmType());
        adjustBuilder();

        typeSyslog.setEnabled(false);
        typeSNMPTrap.setEnabled(false);
    }

    /**
     * Loads selected into the editor and opens it. The title is the add title when the alarm has
     * no id, otherwise the edit or read-only title according to canWrite. A null level selects
     * index 0. loadBuilderFromCriterion requires the alarm's criterion to be a CompositeCriterion.
     */
    private void editSelection() {
        if (selected == null) {
            return;
        }

        name.setText(selected.getName());
        message.setText(selected.getMessage());
        name.clearVadidationMessage();
        recipients.setText(getRecipientNames(selected.getUsers()));
        String editingTitle = canWrite ? EventLogSettingsMessages.instance.mainPanelEditorEditAlarmTitle(selected.getName()) :
                                         EventLogSettingsMessages.instance.mainPanelEditorAlarmDetailsTitle(selected.getName());
        editorTitle.setText(selected.getId() != null ? editingTitle
                                                     : EventLogSettingsMessages.instance.mainPanelEditorAddAlarmTitle());

        level.setSelectedIndex(selected.getLevel() == null ? 0 : selected.getLevel());
        loadBuilderFromCriterion();

        // Only the period and count boxes of the current alarm type are filled. They get the
        // stored limits only for a double-click edit, and a new alarm starts with them empty.
        if (alarmType == EventlogAlarmType.SYSLOG) {
            syslogPeriodType.setSelectedValue(selected.getPeriodType());
            String messageCount = isDoubleClickAction ? selected.getMessageCountLimit().toString() : "";
            syslogMsgCnt.setText(messageCount);
            String timeLimit = isDoubleClickAction ? selected.getTimeLimit().toString() : "";
            syslogPeriod.setText(timeLimit);

            syslogMsgCnt.addValidator(new NotEmptyValidator());
            syslogMsgCnt.addValidator(new IsNumberValidator());

            syslogPeriod.addValidator(new NotEmptyValidator());
            syslogPeriod.addValidator(new IsNumberValidator());
            syslogPeriod.addValidator(fifteenSecondsValidator);
        } else {
            trapPeriodType.setSelectedValue(selected.getPeriodType());
            String messageCount = isDoubleClickAction ? selected.getMessageCountLimit().toString() : "";
            trapMsgCnt.setText(messageCount);
            String timeLimit = isDoubleClickAction ? selected.getTimeLimit().toString() : "";
            trapPeriod.setText(timeLimit);

            trapMsgCnt.addValidator(new NotEmptyValidator());
            trapMsgCnt.addValidator(new IsNumberValidator());

            trapPeriod.addValidator(new NotEmptyValidator());
            trapPeriod.addValidator(new IsNumberValidator());
            trapPeriod.addValidator(fifteenSecondsValidator);
        }

        // The name is remembered only when an existing alarm is edited, so a rename can be matched
        // with the old name when saving.
        if (isDoubleClickAction) {
            previousAlarmName = selected.getName();
        } else {
            previousAlarmName = null;
        }

        syslogSourceIPTextBox.clearVadidationMessage();
        syslogSourceIPTextBox2.clearVadidationMessage();
        severityTextBox.clearVadidationMessage();
        severityTextBox2.clearVadidationMessage();
        facilityTextBox.clearVadidationMessage();
        facilityTextBox2.clearVadidationMessage();
        trapSourceIPTextBox.clearVadidationMessage();
        trapSourceIPTextBox2.clearVadidationMessage();
        trapOIDTextBox.clearVadidationMessage();
        variableTextBox.clearVadidationMessage();
        syslogMsgCnt.clearVadidationMessage();
        syslogPeriod.clearVadidationMessage();

        // showEditor comes last, so the fields are already filled when the editor slides in and
        // the name box takes focus.
        save.setVisible(canWrite);

        showEditor();
    }

    /**
     * True when every first filter box of the current type is empty. The second boxes are not
     * checked, because they are never read without their first box. A type other than syslog or
     * trap also gives true.
     */
    private boolean isCriterionEmpty() {
        if (EventlogAlarmType.SYSLOG.equals(alarmType)) {
            if (!syslogSourceIPTextBox.getUncheckedTextValue().isEmpty()) {
                return false;
            }

            if (!severityTextBox.getUncheckedTextValue().isEmpty()) {
                return false;
            }

            if (!facilityTextBox.getUncheckedTextValue().isEmpty()) {
                return false;
            }

            if (!messageTextBox.getUncheckedTextValue().isEmpty()) {
                return false;
            }
        } else if (EventlogAlarmType.SNMP_TRAP.equals(alarmType)) {
            if (!trapOIDTextBox.getUncheckedTextValue().isEmpty()) {
                return false;
            }

            if (!variableTextBox.getUncheckedTextValue().isEmpty()) {
                return false;
            }

            if (!trapSourceIPTextBox.getUncheckedTextValue().isEmpty()) {
                return false;
            }
        }

        return true;
    }

    /**
     * Joins the first or second parameter of each child with commas, to refill an address box from
     * a composite. For example, children (a, c) and (b, d) give "a,b" for field 1 and "c,d" for
     * field 2. Every child must be a SimpleCriterion.
     */
    private String getPreparedIps(List<Criterion> list, int field) {
        StringBuilder sb = new StringBuilder();
        int i = 0;
        for (Criterion cr : list) {
            if(i > 0) {
                sb.append(",");
            }

            SimpleCriterion scr = (SimpleCriterion)cr;

            if(field == 1) {
                sb.append(scr.getFieldParam1());
            } else if(field == 2) {
                sb.append(scr.getFieldParam2());
            }

            i++;
        }

        return sb.toString();
    }

    /**
     * Refills the filter boxes from the root composite of selected. Each child is cast both as a
     * simple and as a composite criterion, and the failing cast is swallowed, so exactly one of sc
     * and cc is set. For a composite child, the comparison and field name come from its first
     * child. Address values go into both the syslog and the trap boxes, so they appear whichever
     * builder is visible.
     */
    private void loadBuilderFromCriterion() {
        List<Criterion> criterionList = ((CompositeCriterion)selected.getCriterion()).getCriterions();

        for (Criterion criterion : criterionList) {
            SimpleCriterion sc = null;
            CompositeCriterion cc = null;
            Comparison c = null;
            String fieldName = null;

            try {
                sc = (SimpleCriterion)criterion;
                c = Comparison.getComparison(sc.getOp());
                fieldName = sc.getFieldName();
            } catch (Throwable e) {
            }
            try {
                cc = (CompositeCriterion)criterion;
                List<Criterion> list = cc.getCriterions();
                c = Comparison.getComparison(((SimpleCriterion)list.get(0)).getOp());
                fieldName = ((SimpleCriterion)list.get(0)).getFieldName();
            } catch (Throwable e) {
            }

            if (MultilogFieldKeys.SEVERITY.name().equals(fieldName)) {
                severityTextBox.setText(sc.getFieldParam1());
                severityListBox.setSelectedValue(c);
                if (c.getNumberOfRequiredParameters() == 2) {
                    severityTextBox2.setText(sc.getFieldParam2());
                }
            }
            if (MultilogFieldKeys.FACILITY.name().equals(fieldName)) {
                facilityTextBox.setText(sc.getFieldParam1());
                facilityListBox.setSelectedValue(c);
                if (c.getNumberOfRequiredParameters() == 2) {
                    facilityTextBox2.setText(sc.getFieldParam2());
                }
            }
            if (MultilogFieldKeys.MESSAGE.name().equals(fieldName)) {
                messageTextBox.setText(sc.getFieldParam1());
            }
            if (MultilogFieldKeys.TRAP_OID.name().equals(fieldName)) {
                trapOIDTextBox.setText(sc.getFieldParam1());
            }
            if (MultilogFieldKeys.VAR_BINDINGS.name().equals(fieldName)) {
                variableTextBox.setText(sc.getFieldParam1());
            }

            if (MultilogFieldKeys.SRC_IP.name().equals(fieldName)) {
                if(cc != null) {
                    String preparedIps = getPreparedIps(cc.getCriterions(), 1);
                    syslogSourceIPTextBox.setText(preparedIps);
                    syslogSourceIPListBox.setSelectedValue(c);
                    trapSourceIPTextBox.setText(preparedIps);
                    trapSourceIPListBox.setSelectedValue(c);
                    if (c.getNumberOfRequiredParameters() == 2) {
                        preparedIps = getPreparedIps(cc.getCriterions(), 2);
                        syslogSourceIPTextBox2.setText(preparedIps);
                        trapSourceIPTextBox2.setText(preparedIps);
                    }
                } else {
                    syslogSourceIPTextBox.setText(sc.getFieldParam1());
                    syslogSourceIPListBox.setSelectedValue(c);
                    trapSourceIPTextBox.setText(sc.getFieldParam1());
                    trapSourceIPListBox.setSelectedValue(c);
                    if (c.getNumberOfRequiredParameters() == 2) {
                        syslogSourceIPTextBox2.setText(sc.getFieldParam2());
                        trapSourceIPTextBox2.setText(sc.getFieldParam2());
                    }
                }
            }
        }
        // Selecting a value fires no change, so the handlers are run for the loaded comparisons:
        // a two-parameter one shows its second box and, for addresses, attaches the paired validator.
        DomEvent.fireNativeEvent(Document.get().createChangeEvent(), severityListBox);
        DomEvent.fireNativeEvent(Document.get().createChangeEvent(), syslogSourceIPListBox);
        DomEvent.fireNativeEvent(Document.get().createChangeEvent(), trapSourceIPListBox);
    }

    /**
     * Splits on comma or semicolon and checks that each piece list is non-empty. A non-empty text
     * without separators gives one piece. Java's split drops trailing empty strings, so text made
     * only of separators, such as ",", gives zero pieces.
     */
    private boolean isMultiple(String field1, String field2) {
        if(field2 == null) {
            return field1.split(",|;").length > 0;
        }

        return (field1.split(",|;").length > 0) && (field2.split(",|;").length > 0);
    }

    /**
     * Splits on comma or semicolon without trimming, so "a, b" yields "a" and " b".
     */
    private String[] getMultipleIps(String field) {
        return field.split(",|;");
    }

    /**
     * Builds a root composite with one child for each non-empty filter box of the current alarm
     * type. This method serves both save and the close check, so any change to the structure it
     * builds also changes the comparison in close.
     */
    private Criterion getCriterionFromBuilder() {
        CompositeCriterion criterion = new CompositeCriterion();

        if (EventlogAlarmType.SYSLOG.equals(alarmType)) {

            if (!syslogSourceIPTextBox.getUncheckedTextValue().isEmpty()) {
                Comparison c = (Comparison) syslogSourceIPListBox.getSelectedValue();
                if (c.getNumberOfRequiredParameters() == 2) {
                    // For two-parameter comparisons, each start address is paired with the end
                    // address at the same position in the second box. For example, "a,b" and "c,d"
                    // gives the ranges (a,c) OR (b,d). The loop stops at the shorter list; the
                    // paired validator refuses lists of different lengths on save.
                    if(isMultiple(syslogSourceIPTextBox.getUncheckedTextValue(), syslogSourceIPTextBox2.getUncheckedTextValue())) {
                        CompositeCriterion orCriterion = new CompositeCriterion("", LogicalOp.OR, new Criterion[0]);
                        String[] multipleIps = getMultipleIps(syslogSourceIPTextBox.getUncheckedTextValue());
                        String[] multipleIps2 = getMultipleIps(syslogSourceIPTextBox2.getUncheckedTextValue());

                        for(int i = 0; i < Math.min(multipleIps.length, multipleIps2.length); i++) {
                            orCriterion.addCriterion(new SimpleCriterion(c.TAG, MultilogFieldKeys.SRC_IP.name(), multipleIps[i], multipleIps2[i]));
                        }

                        criterion.addCriterion(orCriterion);
                    } else {
                        criterion.addCriterion(new SimpleCriterion(c.TAG, MultilogFieldKeys.SRC_IP.name(),
                                    syslogSourceIPTextBox.getUncheckedTextValue(), syslogSourceIPTextBox2.getUncheckedTextValue()));
                    }

                } else {
                    // A one-parameter address comparison with several addresses becomes a
                    // composite with one SimpleCriterion per address. ADDRESS_NOT_EQUAL joins them
                    // with AND, so the source must differ from all of them, and every other
                    // comparison uses OR, so any one may match. For example, "a;b" with equals
                    // gives (a OR b).
                    if(isMultiple(syslogSourceIPTextBox.getUncheckedTextValue(), null)) {
                        LogicalOp logicalOp = c.getTag().equals("ADDRESS_NOT_EQUAL") ? LogicalOp.AND : LogicalOp.OR;
                        CompositeCriterion compCriterion = new CompositeCriterion("", logicalOp, new Criterion[0]);
                        String[] multipleIps = getMultipleIps(syslogSourceIPTextBox.getUncheckedTextValue());
                        for(int i = 0; i < multipleIps.length; i++) {
                            compCriterion.addCriterion(new SimpleCriterion(c.TAG, MultilogFieldKeys.SRC_IP.name(), multipleIps[i]));
                        }

                        criterion.addCriterion(compCriterion);
                    } else {
                        criterion.addCriterion(new SimpleCriterion(c.TAG, MultilogFieldKeys.SRC_IP.name(),
                                syslogSourceIPTextBox.getUncheckedTextValue()));
                    }
                }
            }

            // Severity and facility take the second box only for two-parameter comparisons, such
            // as a range of severities.
            if (!severityTextBox.getUncheckedTextValue().isEmpty()) {
                Comparison c = (Comparison) severityListBox.getSelectedValue();
                if (c.getNumberOfRequiredParameters() == 2) {
                    criterion.addCriterion(new SimpleCriterion(c.TAG, MultilogFieldKeys.SEVERITY.name(),
                            severityTextBox.getUncheckedTextValue(), severityTextBox2.getUncheckedTextValue()));
                } else {
                    criterion.addCriterion(new SimpleCriterion(c.TAG, MultilogFieldKeys.SEVERITY.name(),
                            severityTextBox.getUncheckedTextValue()));
                }
            }

            if (!facilityTextBox.getUncheckedTextValue().isEmpty()) {
                Comparison c = (Comparison) facilityListBox.getSelectedValue();
                if (c.getNumberOfRequiredParameters() == 2) {
                    criterion.addCriterion(new SimpleCriterion(c.TAG, MultilogFieldKeys.FACILITY.name(),
                            facilityTextBox.getUncheckedTextValue(), facilityTextBox2.getUncheckedTextValue()));
                } else {
                    criterion.addCriterion(new SimpleCriterion(c.TAG, MultilogFieldKeys.FACILITY.name(),
                            facilityTextBox.getUncheckedTextValue()));
                }
            }

            if (!messageTextBox.getUncheckedTextValue().isEmpty()) {
                // The message filter is always a single STRING_CONTAINS on the message field,
                // whatever its text holds.
                criterion.addCriterion(new SimpleCriterion("STRING_CONTAINS", MultilogFieldKeys.MESSAGE.name(),
                        messageTextBox.getUncheckedTextValue()));
            }

        } else if (EventlogAlarmType.SNMP_TRAP.equals(alarmType)) {

            // The trap source address is built the same way as the syslog one, but from the trap
            // boxes.
            if (!trapSourceIPTextBox.getUncheckedTextValue().isEmpty()) {
                Comparison c = (Comparison) trapSourceIPListBox.getSelectedValue();
                if (c.getNumberOfRequiredParameters() == 2) {
                    if(isMultiple(trapSourceIPTextBox.getUncheckedTextValue(), trapSourceIPTextBox2.getUncheckedTextValue())) {
                        CompositeCriterion orCriterion = new CompositeCriterion("", LogicalOp.OR, new Criterion[0]);
                        String[] multipleIps = getMultipleIps(trapSourceIPTextBox.getUncheckedTextValue());
                        String[] multipleIps2 = getMultipleIps(trapSourceIPTextBox2.getUncheckedTextValue());

                        for(int i = 0; i < Math.min(multipleIps.length, multipleIps2.length); i++) {
                            orCriterion.addCriterion(new SimpleCriterion(c.TAG, MultilogFieldKeys.SRC_IP.name(), multipleIps[i], multipleIps2[i]));
                        }

                        criterion.addCriterion(orCriterion);
                    } else {
                        criterion.addCriterion(new SimpleCriterion(c.TAG, MultilogFieldKeys.SRC_IP.name(),
                                trapSourceIPTextBox.getUncheckedTextValue(), trapSourceIPTextBox2.getUncheckedTextValue()));
                    }
                } else {
                    if(isMultiple(trapSourceIPTextBox.getUncheckedTextValue(), null)) {
                        LogicalOp logicalOp = c.getTag().equals("ADDRESS_NOT_EQUAL") ? LogicalOp.AND : LogicalOp.OR;
                        CompositeCriterion compCriterion = new CompositeCriterion("", logicalOp, new Criterion[0]);
                        String[] multipleIps = getMultipleIps(trapSourceIPTextBox.getUncheckedTextValue());
                        for(int i = 0; i < multipleIps.length; i++) {
                            compCriterion.addCriterion(new SimpleCriterion(c.TAG, MultilogFieldKeys.SRC_IP.name(), multipleIps[i]));
                        }

                        criterion.addCriterion(compCriterion);
                    } else {
                        criterion.addCriterion(new SimpleCriterion(c.TAG, MultilogFieldKeys.SRC_IP.name(),
                                trapSourceIPTextBox.getUncheckedTextValue()));
                    }
                }
            }

            // The trap OID and the variable bindings each become one STRING_CONTAINS criterion.
            if (!trapOIDTextBox.getUncheckedTextValue().isEmpty()) {
                criterion.addCriterion(new SimpleCriterion("STRING_CONTAINS", MultilogFieldKeys.TRAP_OID.name(),
                        trapOIDTextBox.getUncheckedTextValue()));
            }

            if (!variableTextBox.getUncheckedTextValue().isEmpty()) {
                criterion.addCriterion(new SimpleCriterion("STRING_CONTAINS", MultilogFieldKeys.VAR_BINDINGS.name(),
                        variableTextBox.getUncheckedTextValue()));
            }
        }

        return criterion;
    }

    /**
     * Sets the field and both radios. Setting a radio's value fires no click, so callers must call
     * adjustBuilder themselves to switch the builder panel.
     */
    private void setAlarmTypeRadio(EventlogAlarmType alarmType) {
        this.alarmType = alarmType;

        if (EventlogAlarmType.SYSLOG.equals(alarmType)) {
            typeSyslog.setValue(true);
            typeSNMPTrap.setValue(false);
        } else if (EventlogAlarmType.SNMP_TRAP.equals(alarmType)) {
            typeSyslog.setValue(false);
            typeSNMPTrap.setValue(true);
        }
    }

    private void showEditor() {
        // The editor takes the top half and the content the bottom half, with the glass panel
        // shown. Once the animation ends the scrollers are refreshed for their new sizes, the name
        // box gets focus and the table is reactivated.
        layout.setWidgetTopHeight(editor, 0, Unit.PCT, 50, Unit.PCT);
        layout.setWidgetTopBottom(content, 50, Unit.PCT, 0, Unit.PCT);
        layout.setWidgetVisible(glass, true);

        layout.animate(EDITOR_ANIMATION_DURATION, new Layout.AnimationCallback() {
            @Override
            public void onLayout(Layout.Layer layer, double progress) { }

            @Override
            public void onAnimationComplete() {
                filterScroller.refresh();
                basicScroller.refresh();
                name.setFocus(true);
                table.activate();
            }
        });
    }

    private void hideEditor() {
        // Sets the editor's top and bottom offsets to 0% and 100%, which collapses it to zero
        // height, and gives the content the full area again.
        layout.setWidgetVisible(glass, false);
        layout.setWidgetTopBottom(editor, 0, Unit.PCT, 100, Unit.PCT);
        layout.setWidgetTopBottom(content, 0, Unit.PCT, 0, Unit.PCT);

        layout.animate(EDITOR_ANIMATION_DURATION, new Layout.AnimationCallback() {
            @Override
            public void onLayout(Layout.Layer layer, double progress) { }

            @Override
            public void onAnimationComplete() {
                table.activate();
            }
        });
    }

    /**
     * The same positions as hideEditor, applied at once with forceLayout instead of an animation.
     */
    private void resetEditorPanel() {
        layout.setWidgetVisible(glass, false);
        layout.setWidgetTopBottom(editor, 0, Unit.PCT, 100, Unit.PCT);
        layout.setWidgetTopBottom(content, 0, Unit.PCT, 0, Unit.PCT);
        layout.forceLayout();
    }

    final void showOrHideHelp() {
        // The help panel is visible exactly when the model reports at least one row.
        help.setVisible(model.getRowCount() > 0);
    }

    @Override
    public void activate() {
        basicScroller.refresh();
        filterScroller.refresh();
        table.activate();
    }

    /**
     * Uses the control panel session, not the event-log one. Only users with a non-null email are
     * appended to users, and the list is not cleared here.
     */
    private void getAllUsers() {
        GetAllUsersCommand cmd = new GetAllUsersCommand(Framework.getSession("controlpanel"), null);
        Framework.execute(cmd, new ServiceResponse<GetAllUsersResponse>() {
            @Override
            public void onResponse(GetAllUsersResponse result) {
                List<User> list = result.getUsers();
                for (User user : list) {
                    if (user.getEmail() != null) {
                        users.add(user);
                    }
                }
            }
        });
    }

    /**
     * Fills the comparison list boxes, each item carrying its Comparison as value, and wires
     * change handlers that show the second box for two-parameter comparisons. Severity is limited
     * to 0-7 and facility to 0-23. All filter boxes are checked only by validateInputs, since
     * auto-validation is off. The second boxes start hidden, as clearBuilders restores them.
     */
    private void initBuilders() {
        for(Comparison c : numberOps) {
            severityListBox.addItem(ComparisonPresenter.getDisplayName(c), c);
        }
        for(Comparison c : numberEquals) {
            facilityListBox.addItem(ComparisonPresenter.getDisplayName(c), c);
        }
        for(Comparison c : addressOps) {
            syslogSourceIPListBox.addItem(ComparisonPresenter.getDisplayName(c), c);
            trapSourceIPListBox.addItem(ComparisonPresenter.getDisplayName(c), c);
        }

        severityListBox.addChangeHandler(new ChangeHandler() {
            @Override
            public void onChange(ChangeEvent event) {
                Comparison c = (Comparison) ((CustomListBox)event.getSource()).getSelectedValue();
                if(c.getNumberOfRequiredParameters() == 2) {
                    severityTextBox2.setVisible(true);
                } else {
                    severityTextBox2.setVisible(false);
                }
            }
        });

        facilityListBox.addChangeHandler(new ChangeHandler() {
            @Override
            public void onChange(ChangeEvent event) {
                Comparison c = (Comparison) ((CustomListBox)event.getSource()).getSelectedValue();
                if(c.getNumberOfRequiredParameters() == 2) {
                    facilityTextBox2.setVisible(true);
                } else {
                    facilityTextBox2.setVisible(false);
                }
            }
        });

        syslogSourceIPListBox.addChangeHandler(new ChangeHandler() {
            @Override
            public void onChange(ChangeEvent event) {
                Comparison c = (Comparison) ((CustomListBox)event.getSource()).getSelectedValue();
                if(c.getNumberOfRequiredParameters() == 2) {
                    syslogSourceIPTextBox2.setVisible(true);
                    // A fresh paired validator ties the first address box to the second. The else
                    // branch removes whichever one is current, so switching back to a
                    // single-parameter comparison drops the pairing.
                    syslogPairedIPAddressValidator = PairedIPAddressValidator.create()
                            .otherSmartTextBox(syslogSourceIPTextBox2);
                    syslogSourceIPTextBox.addValidator(syslogPairedIPAddressValidator);
                } else {
                    syslogSourceIPTextBox2.setVisible(false);
                    syslogSourceIPTextBox.removeValidator(syslogPairedIPAddressValidator);
                    syslogPairedIPAddressValidator = null;
                }
            }
        });

        trapSourceIPListBox.addChangeHandler(new ChangeHandler() {
            @Override
            public void onChange(ChangeEvent event) {
                Comparison c = (Comparison) ((CustomListBox)event.getSource()).getSelectedValue();
                if(c.getNumberOfRequiredParameters() == 2) {
                    trapSourceIPTextBox2.setVisible(true);
                    trapPairedIPAddressValidator = PairedIPAddressValidator.create()
                            .otherSmartTextBox(trapSourceIPTextBox2);
                    trapSourceIPTextBox.addValidator(trapPairedIPAddressValidator);
                } else {
                    trapSourceIPTextBox2.setVisible(false);
                    trapSourceIPTextBox.removeValidator(trapPairedIPAddressValidator);
                    trapPairedIPAddressValidator = null;
                }
            }
        });

        syslogSourceIPTextBox.addValidator(new MultipleIPAddressValidator());
        syslogSourceIPTextBox2.addValidator(new MultipleIPAddressValidator());
        trapSourceIPTextBox.addValidator(new MultipleIPAddressValidator());
        trapSourceIPTextBox2.addValidator(new MultipleIPAddressValidator());
        trapOIDTextBox.addValidator(new OidValidator());
        severityTextBox.addValidator(new IsNumberValidator());
        severityTextBox.addValidator(new NumberInRangeValidator(0, 7));
        severityTextBox2.addValidator(new IsNumberValidator());
        severityTextBox2.addValidator(new NumberInRangeValidator(0, 7));
        facilityTextBox.addValidator(new IsNumberValidator());
        facilityTextBox.addValidator(new NumberInRangeValidator(0, 23));
        facilityTextBox2.addValidator(new IsNumberValidator());
        facilityTextBox2.addValidator(new NumberInRangeValidator(0, 23));
        syslogSourceIPTextBox.setAutoValidate(false);
        syslogSourceIPTextBox2.setAutoValidate(false);
        trapSourceIPTextBox.setAutoValidate(false);
        trapSourceIPTextBox2.setAutoValidate(false);
        trapOIDTextBox.setAutoValidate(false);
        severityTextBox.setAutoValidate(false);
        severityTextBox2.setAutoValidate(false);
        facilityTextBox.setAutoValidate(false);
        facilityTextBox2.setAutoValidate(false);

        syslogSourceIPTextBox2.setVisible(false);
        trapSourceIPTextBox2.setVisible(false);
        severityTextBox2.setVisible(false);
        facilityTextBox2.setVisible(false);
    }

    /**
     * Shows the builder panel for alarmType and hides the other. Any other value leaves both
     * panels unchanged. The scroller refresh is deferred so it measures the content after the
     * browser has applied the visibility change.
     */
    private void adjustBuilder() {
        if(EventlogAlarmType.SYSLOG.equals(alarmType)) {
            syslogBuilderPanel.setVisible(true);
            trapBuilderPanel.setVisible(false);
        } else if(EventlogAlarmType.SNMP_TRAP.equals(alarmType)) {
            syslogBuilderPanel.setVisible(false);
            trapBuilderPanel.setVisible(true);
        }

        Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand() {
            @Override
            public void execute() {
                filterScroller.refresh();
            }
        });
    }

    /**
     * Maps each offered comparison's raw display name, and each field key, to its localized label
     * for CriterionPresenter. It is rebuilt every time a threshold cell is rendered.
     */
    private Map<String, String> getCriterionReplacementMap() {
         Map<String, String> replacementMap = new HashMap<String, String>();

         for(Comparison c : numberOps) {
             replacementMap.put(c.getDisplayName(), ComparisonPresenter.getDisplayName(c));
         }
         for(Comparison c : numberEquals) {
             replacementMap.put(c.getDisplayName(), ComparisonPresenter.getDisplayName(c));
         }
         for(Comparison c : addressOps) {
             replacementMap.put(c.getDisplayName(), ComparisonPresenter.getDisplayName(c));
         }

         replacementMap.put(MultilogFieldKeys.SRC_IP.name(), EventLogSettingsMessages.instance.mainPanelEditorSourceIP());
         replacementMap.put(MultilogFieldKeys.FACILITY.name(), EventLogSettingsMessages.instance.mainPanelEditorFacility());
         replacementMap.put(MultilogFieldKeys.MESSAGE.name(), EventLogSettingsMessages.instance.mainPanelEditorMessage());
         replacementMap.put(MultilogFieldKeys.SEVERITY.name(), EventLogSettingsMessages.instance.mainPanelEditorSeverity());
         replacementMap.put(MultilogFieldKeys.TRAP_OID.name(), EventLogSettingsMessages.instance.mainPanelEditorTrapOID());
         replacementMap.put(MultilogFieldKeys.VAR_BINDINGS.name(), EventLogSettingsMessages.instance.mainPanelEditorVariableBindings());

         return replacementMap;
    }

    interface Binder extends UiBinder<Widget, EventlogAlarmTab> { }

    /**
     * Classes from the template's style block: editorPanel is applied to the editor in the
     * constructor, and controls is the CSS class of the actions column cells.
     */
    interface Style extends CssResource {
        String editorPanel();
        String controls();
    }
}
