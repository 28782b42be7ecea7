/*
 * Stand-in for the host platform's list box (the host is not part of this module).
 */
package rs.zendenix.icmynet.view.commons.input;

import java.util.ArrayList;
import java.util.List;

import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.HasChangeHandlers;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.ListBox;

/**
 * A drop-down list whose items each hold a value object. Change events have this box as source.
 */
public class CustomListBox extends Composite implements HasChangeHandlers {

	private final ListBox list = new ListBox();
	private final List<Object> values = new ArrayList<Object>();

	/**
	 * An empty list.
	 */
	public CustomListBox() {
		initWidget(list);
	}

	/**
	 * Adds an item whose value is its text.
	 *
	 * @param text the item's text
	 */
	public void addItem(String text) {
		addItem(text, (Object) text);
	}

	/**
	 * @param text the item's text
	 * @param value the item's value
	 */
	public void addItem(String text, String value) {
		addItem(text, (Object) value);
	}

	/**
	 * @param text the item's text
	 * @param value the item's value
	 */
	public void addItem(String text, Object value) {
		list.addItem(text);
		values.add(value);
	}

	/**
	 * @return the selected item's value, null when none is selected
	 */
	public Object getSelectedValue() {
		int index = list.getSelectedIndex();
		return index < 0 ? null : values.get(index);
	}

	/**
	 * Selects the first item whose value equals the given one; nothing changes when none does.
	 *
	 * @param value the value to select
	 */
	public void setSelectedValue(Object value) {
		for (int i = 0; i < values.size(); i++) {
			if (value == null ? values.get(i) == null : value.equals(values.get(i))) {
				list.setSelectedIndex(i);
				return;
			}
		}
	}

	/**
	 * @return the selected item's index, -1 when none is selected
	 */
	public int getSelectedIndex() {
		return list.getSelectedIndex();
	}

	/**
	 * @param index the index of the item to select
	 */
	public void setSelectedIndex(int index) {
		list.setSelectedIndex(index);
	}

	/**
	 * Removes all items.
	 */
	public void clear() {
		list.clear();
		values.clear();
	}

	/**
	 * @param enabled whether the user can change the selection
	 */
	public void setEnabled(boolean enabled) {
		list.setEnabled(enabled);
	}

	@Override
	public HandlerRegistration addChangeHandler(ChangeHandler handler) {
		return addDomHandler(handler, ChangeEvent.getType());
	}
}
