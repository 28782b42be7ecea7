/*
 * Stand-in for the host platform's chart drawing properties (the host is not part of this module).
 */
package rs.zendenix.icmynet.view.chart.render;

import java.io.Serializable;

/**
 * How a chart element is drawn: colours, stroke width, opacity and font. Colours are CSS colour
 * strings; unset colours and font family are null.
 */
public class RenderProperties implements Serializable {

	private static final long serialVersionUID = 1L;

	private String strokeColor;
	private String fillColor;
	private double strokeWidth = 1;
	private double opacity = 1;
	private String fontFamily;
	private int fontSize = 12;

	/**
	 * Creates properties with no colours, stroke width 1, full opacity and font size 12.
	 */
	public RenderProperties() {
	}

	/**
	 * @return the outline colour, or null if not set
	 */
	public String getStrokeColor() {
		return strokeColor;
	}

	/**
	 * @param strokeColor the outline colour
	 */
	public void setStrokeColor(String strokeColor) {
		this.strokeColor = strokeColor;
	}

	/**
	 * @return the fill colour, or null if not set
	 */
	public String getFillColor() {
		return fillColor;
	}

	/**
	 * @param fillColor the fill colour
	 */
	public void setFillColor(String fillColor) {
		this.fillColor = fillColor;
	}

	/**
	 * @return the outline width in pixels; 0 draws no outline
	 */
	public double getStrokeWidth() {
		return strokeWidth;
	}

	/**
	 * @param strokeWidth the outline width in pixels; 0 draws no outline
	 */
	public void setStrokeWidth(double strokeWidth) {
		this.strokeWidth = strokeWidth;
	}

	/**
	 * @return the opacity, from 0 (transparent) to 1 (opaque)
	 */
	public double getOpacity() {
		return opacity;
	}

	/**
	 * @param opacity from 0 (transparent) to 1 (opaque)
	 */
	public void setOpacity(double opacity) {
		this.opacity = opacity;
	}

	/**
	 * @return the CSS font family, or null if not set
	 */
	public String getFontFamily() {
		return fontFamily;
	}

	/**
	 * @param fontFamily a CSS font family list, e.g. "Verdana, Tahoma"
	 */
	public void setFontFamily(String fontFamily) {
		this.fontFamily = fontFamily;
	}

	/**
	 * @return the font size in pixels
	 */
	public int getFontSize() {
		return fontSize;
	}

	/**
	 * @param fontSize the font size in pixels
	 */
	public void setFontSize(int fontSize) {
		this.fontSize = fontSize;
	}
}
