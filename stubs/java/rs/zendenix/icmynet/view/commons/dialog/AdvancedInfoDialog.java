/*
 * Stand-in for the host platform's message dialog (the host is not part of this module).
 */
package rs.zendenix.icmynet.view.commons.dialog;

import java.util.ArrayList;
import java.util.List;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.DialogBox;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Label;

import rs.zendenix.icmynet.view.commons.dialog.events.AdvancedDialogClickHandler;

/**
 * A modal dialog with a message and either "Yes"/"No" or "OK" buttons, and a close button
 * ("×", closes like "No"). Any button closes it; "Yes" and "OK" then call the yes handlers. It
 * opens centered. Style names: "gwt-DialogBox advancedInfoDialog advancedInfoDialog-warn" (after
 * the level).
 */
public class AdvancedInfoDialog extends DialogBox {

	/**
	 * How serious the message is.
	 */
	public enum Level {
		/** Information. */
		INFO,
		/** A warning, for example before discarding changes. */
		WARN,
		/** An error. */
		ERROR
	}

	/**
	 * Which buttons the dialog has.
	 */
	public enum AdvancedDialogType {
		/** One "OK" button. */
		OK,
		/** "Yes" and "No". */
		YESNO
	}

	private final List<AdvancedDialogClickHandler> yesHandlers = new ArrayList<AdvancedDialogClickHandler>();
	private final Button close = new Button("\u00d7", (ClickEvent event) -> hide());

	/**
	 * @param message the message
	 * @param level how serious it is
	 * @param type which buttons to offer
	 */
	public AdvancedInfoDialog(String message, Level level, AdvancedDialogType type) {
		super(false, true);
		addStyleName("advancedInfoDialog");
		addStyleName("advancedInfoDialog-" + level.name().toLowerCase());
		setText(level == Level.INFO ? "Information" : level == Level.WARN ? "Warning" : "Error");
		FlowPanel content = new FlowPanel();
		close.getElement().getStyle().setProperty("float", "right");
		content.add(close);
		Label text = new Label(message);
		text.getElement().getStyle().setProperty("margin", "8px 4px 12px");
		content.add(text);
		FlowPanel buttons = new FlowPanel();
		buttons.getElement().getStyle().setProperty("textAlign", "right");
		buttons.add(new Button(type == AdvancedDialogType.YESNO ? "Yes" : "OK", (ClickEvent event) -> {
			hide();
			for (AdvancedDialogClickHandler handler : yesHandlers) {
				handler.onClick();
			}
		}));
		if (type == AdvancedDialogType.YESNO) {
			buttons.add(new Button("No", (ClickEvent event) -> hide()));
		}
		content.add(buttons);
		content.getElement().getStyle().setProperty("maxWidth", "480px");
		setWidget(content);
	}

	/**
	 * @param handler called after "Yes" (or "OK") closes the dialog
	 */
	public void addYesClickHandler(AdvancedDialogClickHandler handler) {
		yesHandlers.add(handler);
	}

	/**
	 * Hides the "×" close button.
	 */
	public void hideCloseButton() {
		close.setVisible(false);
	}

	/**
	 * @param title the caption
	 */
	@Override
	public void setTitle(String title) {
		setText(title);
	}

	/**
	 * Opens the dialog in the middle of the window.
	 */
	@Override
	public void show() {
		setVisible(false);
		super.show();
		setPopupPosition(Math.max(0, (Window.getClientWidth() - getOffsetWidth()) / 2) + Window.getScrollLeft(),
				Math.max(0, (Window.getClientHeight() - getOffsetHeight()) / 2) + Window.getScrollTop());
		setVisible(true);
	}
}
