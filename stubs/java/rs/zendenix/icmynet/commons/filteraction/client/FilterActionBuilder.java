/*
 * Stand-in for the host platform's filter rule editor (the host is not part of this module).
 */
package rs.zendenix.icmynet.commons.filteraction.client;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.shared.GwtEvent;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.ResizeComposite;
import com.google.gwt.user.client.ui.ScrollPanel;
import com.google.gwt.user.client.ui.TextBox;

import rs.zendenix.icmynet.common.criterion.CriterionFactory;
import rs.zendenix.icmynet.commons.filteraction.client.css.CustomAdvancedFlexCssResources;
import rs.zendenix.icmynet.commons.filteraction.client.event.DeleteEvent;
import rs.zendenix.icmynet.commons.filteraction.client.event.ReorderEvent;
import rs.zendenix.icmynet.commons.filteraction.client.event.SaveEvent;
import rs.zendenix.icmynet.filter.client.ValidationException;
import rs.zendenix.icmynet.filter.client.util.ComparisonPresenter;
import rs.zendenix.icmynet.filter.client.util.CriterionPresenter;
import rs.zendenix.icmynet.filter.client.validation.Rule;
import rs.zendenix.icmynet.model.filter.Criterion;
import rs.zendenix.icmynet.model.filter.CriterionField;
import rs.zendenix.icmynet.model.filter.SimpleCriterion;
import rs.zendenix.icmynet.model.filter.operation.comparison.Comparison;
import rs.zendenix.icmynet.view.commons.button.ImageButton;
import rs.zendenix.icmynet.view.commons.button.resource.ButtonClientBundle;
import rs.zendenix.icmynet.view.commons.dialog.AdvancedInfoDialog;
import rs.zendenix.icmynet.view.commons.input.CustomListBox;
import rs.zendenix.icmynet.view.commons.panel.RequiresActivate;
import rs.zendenix.icmynet.view.framework.client.service.ServiceResponse;

/**
 * The ordered list of filter rules of one type (for example "SYSLOG") of a module, with an editor
 * to add a rule (field, comparison, value; a second value for two-value comparisons), and buttons
 * to move a rule up or down or remove it. New rules must pass the validation rules that apply to
 * their field. Every change stores the whole list on the server (through the data provider) and,
 * once stored, fires a {@link SaveEvent}, {@link DeleteEvent} or {@link ReorderEvent}.
 */
public class FilterActionBuilder extends ResizeComposite implements RequiresActivate {

	private static final ButtonClientBundle IMAGES = ButtonClientBundle.instance;
	private static final CustomAdvancedFlexCssResources.Css CSS = CustomAdvancedFlexCssResources.INSTANCE.css();

	private final String type;
	private final String module;
	private final DefaultFilterActionDataProvider dataProvider;
	private final Map<String, String> labels = new HashMap<String, String>();
	private final List<Criterion> rules = new ArrayList<Criterion>();
	private Rule[] validationRules = new Rule[0];
	private boolean busy;

	private final CustomListBox fieldBox = new CustomListBox();
	private final CustomListBox comparisonBox = new CustomListBox();
	private final TextBox value = new TextBox();
	private final TextBox value2 = new TextBox();
	private final Label error = new Label();
	private final FlexTable table = new FlexTable();

	/**
	 * @param type the kind of rules, for example "SYSLOG" or "TRAP"
	 * @param fields the fields a rule can test, with their comparisons
	 * @param dataProvider reads and stores the rules
	 * @param module the module whose rules these are, for example "eventlog"
	 */
	public FilterActionBuilder(String type, CriterionField[] fields, DefaultFilterActionDataProvider dataProvider, String module) {
		this.type = type;
		this.module = module;
		this.dataProvider = dataProvider;
		CSS.ensureInjected();
		for (CriterionField field : fields) {
			fieldBox.addItem(field.getDisplayName(), field);
			labels.put(field.getKey(), field.getDisplayName());
		}
		fieldBox.addChangeHandler((ChangeEvent event) -> fillComparisons());
		comparisonBox.addChangeHandler((ChangeEvent event) -> value2.setVisible(isTwoValues()));
		ImageButton add = new ImageButton("Add", IMAGES.newButton(), IMAGES.newDisabled());
		add.addClickHandler((ClickEvent event) -> addRule());

		FlowPanel editor = new FlowPanel();
		editor.setStyleName(CSS.editor());
		editor.add(fieldBox);
		editor.add(comparisonBox);
		editor.add(value);
		editor.add(value2);
		editor.add(add);
		error.setStyleName(CSS.error());
		table.setStyleName(CSS.rules());
		FlowPanel panel = new FlowPanel();
		panel.setStyleName(CSS.builder());
		panel.add(editor);
		panel.add(error);
		panel.add(table);
		initWidget(new ScrollPanel(panel));
		fillComparisons();
		render();
	}

	/**
	 * @param reload true to read the rules from the server first, false to only redraw them
	 */
	public void refreshTable(boolean reload) {
		if (!reload) {
			render();
			return;
		}
		dataProvider.load(module, type, new ServiceResponse<FilterRulesResponse>() {
			@Override
			public void onResponse(FilterRulesResponse result) {
				showStored(result);
			}
		});
	}

	/**
	 * Reads the rules from the server again, when the editor is shown.
	 */
	@Override
	public void activate() {
		refreshTable(true);
	}

	/**
	 * @param validationRules the checks of new rules; each applies to the fields it names
	 */
	public void setValidationRules(Rule[] validationRules) {
		this.validationRules = validationRules == null ? new Rule[0] : validationRules;
	}

	/**
	 * @param handler told when a rule has been added
	 * @return the registration, to remove the handler
	 */
	public HandlerRegistration addSaveHandler(SaveEvent.Handler handler) {
		return addHandler(handler, SaveEvent.TYPE);
	}

	/**
	 * @param handler told when a rule has been removed
	 * @return the registration, to remove the handler
	 */
	public HandlerRegistration addDeleteHandler(DeleteEvent.Handler handler) {
		return addHandler(handler, DeleteEvent.TYPE);
	}

	/**
	 * @param handler told when a rule has been moved
	 * @return the registration, to remove the handler
	 */
	public HandlerRegistration addReorderHandler(ReorderEvent.Handler handler) {
		return addHandler(handler, ReorderEvent.TYPE);
	}

	private void fillComparisons() {
		comparisonBox.clear();
		CriterionField field = (CriterionField) fieldBox.getSelectedValue();
		if (field != null && field.getComparisons() != null) {
			for (String tag : field.getComparisons()) {
				comparisonBox.addItem(ComparisonPresenter.getDisplayName(tag), tag);
			}
		}
		value2.setVisible(isTwoValues());
	}

	private boolean isTwoValues() {
		Comparison comparison = Comparison.getComparison((String) comparisonBox.getSelectedValue());
		return comparison != null && comparison.getNumberOfRequiredParameters() == 2;
	}

	private void addRule() {
		CriterionField field = (CriterionField) fieldBox.getSelectedValue();
		String tag = (String) comparisonBox.getSelectedValue();
		if (busy || field == null || tag == null) {
			return;
		}
		boolean two = isTwoValues();
		SimpleCriterion criterion = new SimpleCriterion(tag, field.getKey(), value.getText(), two ? value2.getText() : null);
		try {
			if (value.getText().trim().isEmpty() || (two && value2.getText().trim().isEmpty())) {
				throw new ValidationException(two ? "Enter both values" : "Enter a value");
			}
			for (Rule rule : validationRules) {
				if (rule.appliesTo(field.getKey()) && !rule.validate(criterion)) {
					throw new ValidationException("Not a valid value for " + field.getDisplayName());
				}
			}
		} catch (ValidationException e) {
			error.setText(e.getMessage());
			return;
		}
		error.setText("");
		List<Criterion> changed = new ArrayList<Criterion>(rules);
		changed.add(criterion);
		store(changed, new SaveEvent());
	}

	private void remove(final int index) {
		AdvancedInfoDialog dialog = new AdvancedInfoDialog("Remove the rule \"" + CriterionPresenter.getDisplayName(labels, rules.get(index))
				+ "\"?", AdvancedInfoDialog.Level.WARN, AdvancedInfoDialog.AdvancedDialogType.YESNO);
		dialog.setTitle("Remove rule");
		dialog.setGlassEnabled(true);
		dialog.addYesClickHandler(() -> {
			List<Criterion> changed = new ArrayList<Criterion>(rules);
			changed.remove(index);
			store(changed, new DeleteEvent());
		});
		dialog.show();
	}

	private void move(int index, int by) {
		List<Criterion> changed = new ArrayList<Criterion>(rules);
		changed.add(index + by, changed.remove(index));
		store(changed, new ReorderEvent());
	}

	/**
	 * Stores the changed list; once stored, shows it and fires the event.
	 */
	private void store(List<Criterion> changed, final GwtEvent<?> event) {
		if (busy) {
			return;
		}
		busy = true;
		ArrayList<String> texts = new ArrayList<String>();
		for (Criterion criterion : changed) {
			texts.add(criterion.getPrefixNotation());
		}
		dataProvider.save(module, type, texts, new ServiceResponse<FilterRulesResponse>() {
			@Override
			public void onResponse(FilterRulesResponse result) {
				if (showStored(result)) {
					if (event instanceof SaveEvent) {
						value.setText("");
						value2.setText("");
					}
					fireEvent(event);
				}
			}

			@Override
			public void onComplete() {
				busy = false;
			}
		});
	}

	/**
	 * @return whether the server stored or read the rules; if so they are shown, else its error
	 */
	private boolean showStored(FilterRulesResponse result) {
		if (!result.isSuccess()) {
			error.setText(result.getError() == null ? "The filter rules could not be stored" : result.getError());
			return false;
		}
		error.setText("");
		rules.clear();
		for (String text : result.getRules()) {
			try {
				rules.add(CriterionFactory.create(text));
			} catch (IllegalArgumentException e) {
				// not a criterion: left out
			}
		}
		render();
		return true;
	}

	private void render() {
		table.removeAllRows();
		table.setText(0, 0, "#");
		table.setText(0, 1, "Rule");
		table.setText(0, 2, "");
		table.getRowFormatter().setStyleName(0, CSS.header());
		if (rules.isEmpty()) {
			table.setText(1, 1, "No rules");
		}
		for (int i = 0; i < rules.size(); i++) {
			final int index = i;
			table.setText(i + 1, 0, (i + 1) + ".");
			table.setText(i + 1, 1, CriterionPresenter.getDisplayName(labels, rules.get(i)));
			FlowPanel actions = new FlowPanel();
			actions.add(button(IMAGES.moveUp(), IMAGES.moveUpDisabled(), "Move up", i > 0, () -> move(index, -1)));
			actions.add(button(IMAGES.moveDown(), IMAGES.moveDownDisabled(), "Move down", i < rules.size() - 1, () -> move(index, 1)));
			actions.add(button(IMAGES.delete(), IMAGES.deleteDisabled(), "Remove", true, () -> remove(index)));
			table.setWidget(i + 1, 2, actions);
			table.getCellFormatter().setStyleName(i + 1, 2, CSS.actions());
		}
	}

	private ImageButton button(ImageResource image, ImageResource disabled, String title, boolean enabled, final Runnable action) {
		ImageButton button = new ImageButton("", image, disabled);
		button.setTitle(title);
		button.setEnabled(enabled);
		button.addClickHandler((ClickEvent event) -> {
			if (!busy) {
				action.run();
			}
		});
		return button;
	}
}
