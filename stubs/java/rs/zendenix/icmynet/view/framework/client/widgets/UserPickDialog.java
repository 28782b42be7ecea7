/*
 * Stand-in for the host platform's user picking dialog (the host is not part of this module).
 */
package rs.zendenix.icmynet.view.framework.client.widgets;

import java.util.ArrayList;
import java.util.List;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.CheckBox;
import com.google.gwt.user.client.ui.DialogBox;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.ScrollPanel;

import rs.zendenix.icmynet.model.login.User;
import rs.zendenix.icmynet.view.commons.dialog.events.AdvancedDialogClickHandler;

/**
 * A modal dialog with a check box per user; "OK" closes it and calls the OK handlers, which read
 * {@link #getSelected()}; "Cancel" only closes it. Style name: "userPickDialog" (with GWT's
 * "gwt-DialogBox").
 */
public class UserPickDialog extends DialogBox {

	private final FlowPanel list = new FlowPanel();
	private final List<User> users = new ArrayList<User>();
	private final List<CheckBox> boxes = new ArrayList<CheckBox>();
	private final List<AdvancedDialogClickHandler> okHandlers = new ArrayList<AdvancedDialogClickHandler>();

	/**
	 * Creates the dialog with an empty list.
	 */
	public UserPickDialog() {
		super(false, true);
		setText("Choose users");
		setGlassEnabled(true);
		addStyleName("userPickDialog");
		ScrollPanel scroll = new ScrollPanel(list);
		scroll.setSize("320px", "240px");
		FlowPanel buttons = new FlowPanel();
		buttons.add(new Button("OK", (ClickEvent event) -> {
			hide();
			for (AdvancedDialogClickHandler handler : okHandlers) {
				handler.onClick();
			}
		}));
		buttons.add(new Button("Cancel", (ClickEvent event) -> hide()));
		FlowPanel content = new FlowPanel();
		content.add(scroll);
		content.add(buttons);
		setWidget(content);
	}

	/**
	 * Lists the users to choose from, with those already chosen checked.
	 *
	 * @param allUsers the users offered, in their order
	 * @param selectedUsers the users checked at first (compared by equals); may be null
	 */
	public void setUserLists(List<User> allUsers, List<User> selectedUsers) {
		list.clear();
		users.clear();
		boxes.clear();
		if (allUsers == null) {
			return;
		}
		for (User user : allUsers) {
			String name = user.getLastName() + " " + user.getFirstName() + (user.getEmail() == null ? "" : " (" + user.getEmail() + ")");
			CheckBox box = new CheckBox(name);
			box.setValue(selectedUsers != null && selectedUsers.contains(user));
			box.getElement().getStyle().setProperty("display", "block");
			users.add(user);
			boxes.add(box);
			list.add(box);
		}
	}

	/**
	 * @return the checked users, in list order; empty when none is checked
	 */
	public List<User> getSelected() {
		List<User> selected = new ArrayList<User>();
		for (int i = 0; i < boxes.size(); i++) {
			if (boxes.get(i).getValue()) {
				selected.add(users.get(i));
			}
		}
		return selected;
	}

	/**
	 * @param handler called after "OK" closed the dialog
	 */
	public void addOkClickHandler(AdvancedDialogClickHandler handler) {
		okHandlers.add(handler);
	}
}
