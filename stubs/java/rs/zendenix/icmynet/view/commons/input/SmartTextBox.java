/*
 * Stand-in for the host platform's validating text box (the host is not part of this module).
 */
package rs.zendenix.icmynet.view.commons.input;

import java.util.ArrayList;
import java.util.List;

import com.google.gwt.event.dom.client.BlurEvent;
import com.google.gwt.event.dom.client.KeyUpEvent;
import com.google.gwt.user.client.ui.TextBox;

import rs.zendenix.icmynet.view.commons.input.validator.ValueValidator;

/**
 * A text box checked by validators, in the order they were added. An invalid text gets a red
 * border, the style name "smartTextBox-invalid" and the message as tooltip. With auto-validation
 * (the default) the text is checked as the user types and on leaving the box; otherwise only by
 * {@link #validate()}.
 */
public class SmartTextBox extends TextBox {

	private final List<ValueValidator> validators = new ArrayList<ValueValidator>();
	private String context;
	private boolean autoValidate = true;

	/**
	 * A plain text box.
	 */
	public SmartTextBox() {
		this(false);
	}

	/**
	 * @param password whether the text is hidden, as in a password box
	 */
	public SmartTextBox(boolean password) {
		if (password) {
			getElement().setAttribute("type", "password");
		}
		addKeyUpHandler((KeyUpEvent event) -> autoCheck());
		addBlurHandler((BlurEvent event) -> autoCheck());
	}

	/**
	 * @param validator a validator to run after those added before
	 */
	public void addValidator(ValueValidator validator) {
		validators.add(validator);
	}

	/**
	 * @param validator a validator to drop; null or an unknown one is ignored
	 */
	public void removeValidator(ValueValidator validator) {
		validators.remove(validator);
	}

	/**
	 * @param context the field's name, put before validation messages ("Syslog port: ...")
	 */
	public void setContext(String context) {
		this.context = context;
	}

	/**
	 * @param autoValidate whether the text is checked while typing and on leaving the box
	 */
	public void setAutoValidate(boolean autoValidate) {
		this.autoValidate = autoValidate;
	}

	/**
	 * @return the text as typed, without validation
	 */
	public String getUncheckedTextValue() {
		return getText();
	}

	/**
	 * Runs the validators and shows the first failure, or clears the message when all pass.
	 *
	 * @return the text
	 * @throws InvalidInputException with the (context-prefixed) message of the first failure
	 */
	public String validate() throws InvalidInputException {
		String text = getText();
		for (ValueValidator validator : validators) {
			String message = validator.validate(text);
			if (message != null) {
				message = context == null ? message : context + ": " + message;
				showMessage(message);
				throw new InvalidInputException(message);
			}
		}
		clearVadidationMessage();
		return text;
	}

	/**
	 * Removes a shown validation message and the invalid look.
	 */
	public void clearVadidationMessage() {
		showMessage(null);
	}

	private void autoCheck() {
		if (autoValidate && !isReadOnly()) {
			try {
				validate();
			} catch (InvalidInputException e) {
				// shown by validate
			}
		}
	}

	private void showMessage(String message) {
		setStyleName("smartTextBox-invalid", message != null);
		setTitle(message);
		if (message != null) {
			getElement().getStyle().setBorderColor("#d00000");
		} else {
			getElement().getStyle().clearBorderColor();
		}
	}
}
