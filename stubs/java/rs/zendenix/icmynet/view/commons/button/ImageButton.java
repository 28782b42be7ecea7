/*
 * Stand-in for the host platform's image button (the host is not part of this module).
 */
package rs.zendenix.icmynet.view.commons.button;

import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.safehtml.shared.SafeHtmlBuilder;
import com.google.gwt.user.client.ui.Button;

/**
 * A button showing an icon before its text; a second icon, if given, is shown while the button
 * is disabled. Style names: "gwt-Button imageButton".
 */
public class ImageButton extends Button {

	private String text = "";
	private ImageResource image;
	private ImageResource disabledImage;

	/**
	 * A button without icon or text (for templates: set the text with {@code text="..."}).
	 */
	public ImageButton() {
		addStyleName("imageButton");
	}

	/**
	 * @param text the text, may be empty
	 * @param image the icon, may be null
	 * @param disabledImage the icon while disabled, may be null (then the icon is kept)
	 */
	public ImageButton(String text, ImageResource image, ImageResource disabledImage) {
		this();
		this.text = text == null ? "" : text;
		setImageResource(image, disabledImage);
	}

	/**
	 * @param image the icon, kept while disabled; null for none
	 */
	public void setImageResource(ImageResource image) {
		setImageResource(image, null);
	}

	/**
	 * @param image the icon, null for none
	 * @param disabledImage the icon while disabled, null to keep the icon
	 */
	public void setImageResource(ImageResource image, ImageResource disabledImage) {
		this.image = image;
		this.disabledImage = disabledImage;
		render();
	}

	@Override
	public void setText(String text) {
		this.text = text == null ? "" : text;
		render();
	}

	@Override
	public String getText() {
		return text;
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		render();
	}

	private void render() {
		ImageResource icon = !isEnabled() && disabledImage != null ? disabledImage : image;
		SafeHtmlBuilder html = new SafeHtmlBuilder();
		if (icon != null) {
			html.appendHtmlConstant("<img style=\"vertical-align:middle\" src=\"").appendEscaped(icon.getSafeUri().asString())
					.appendHtmlConstant("\" width=\"" + icon.getWidth() + "\" height=\"" + icon.getHeight() + "\"/>");
		}
		if (text != null && !text.isEmpty()) {
			html.appendHtmlConstant(icon != null ? "<span style=\"vertical-align:middle;margin-left:4px\">" : "<span>")
					.appendEscaped(text).appendHtmlConstant("</span>");
		}
		setHTML(html.toSafeHtml());
	}
}
