/*
 * Stand-in for the host platform's button images (the host is not part of this module).
 */
package rs.zendenix.icmynet.view.commons.button.resource;

import com.google.gwt.core.client.GWT;
import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.ImageResource;

/**
 * 16x16 button icons: plain glyphs, grey when disabled.
 */
public interface ButtonClientBundle extends ClientBundle {

	/** The shared instance. */
	ButtonClientBundle instance = GWT.create(ButtonClientBundle.class);

	/** @return a check mark */
	@Source("ok.png")
	ImageResource ok();

	/** @return a grey check mark */
	@Source("okDisabled.png")
	ImageResource okDisabled();

	/** @return a cross */
	@Source("cancel.png")
	ImageResource cancel();

	/** @return a grey cross */
	@Source("cancelDisabled.png")
	ImageResource cancelDisabled();

	/** @return a cross, for removing */
	@Source("delete.png")
	ImageResource delete();

	/** @return a grey cross, for removing */
	@Source("deleteDisabled.png")
	ImageResource deleteDisabled();

	/** @return an upward triangle */
	@Source("moveUp.png")
	ImageResource moveUp();

	/** @return a grey upward triangle */
	@Source("moveUpDisabled.png")
	ImageResource moveUpDisabled();

	/** @return a downward triangle */
	@Source("moveDown.png")
	ImageResource moveDown();

	/** @return a grey downward triangle */
	@Source("moveDownDisabled.png")
	ImageResource moveDownDisabled();

	/** @return a plus sign */
	@Source("new.png")
	ImageResource newButton();

	/** @return a grey plus sign */
	@Source("newDisabled.png")
	ImageResource newDisabled();

	/** @return a circular arrow */
	@Source("refresh.png")
	ImageResource refresh();

	/** @return a warning triangle */
	@Source("warning.png")
	ImageResource warning();

	/** @return a grey warning triangle */
	@Source("warningDisabled.png")
	ImageResource warningDisabled();
}
