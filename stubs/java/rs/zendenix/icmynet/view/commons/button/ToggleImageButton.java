/*
 * Stand-in for the host platform's toggle button (the host is not part of this module).
 */
package rs.zendenix.icmynet.view.commons.button;

import com.google.gwt.event.dom.client.ClickEvent;

/**
 * An {@link ImageButton} that switches between selected and not selected on each click, before
 * the click handlers added by users run. A selected button looks pressed and has the extra style
 * name "gwt-Button-selected".
 */
public class ToggleImageButton extends ImageButton {

	private boolean selected;

	/**
	 * A button that is not selected (for templates: set the text with {@code text="..."}).
	 */
	public ToggleImageButton() {
		addClickHandler((ClickEvent event) -> setSelected(!selected));
	}

	/**
	 * @return whether the button is selected
	 */
	public boolean isSelected() {
		return selected;
	}

	/**
	 * @param selected whether the button is selected (no click event is fired)
	 */
	public void setSelected(boolean selected) {
		this.selected = selected;
		setStyleDependentName("selected", selected);
		getElement().getStyle().setProperty("boxShadow", selected ? "inset 0 2px 5px rgba(0,0,0,0.45)" : "");
	}
}
