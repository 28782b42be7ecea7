/*
 * Stand-in for the host platform's chart colour helper (the host is not part of this module).
 */
package rs.zendenix.icmynet.view.chart.render;

/**
 * Turns the colour strings the module uses into CSS colours: hex digits without '#' (e.g.
 * "484C48") get a '#', anything else ("#D4D4D4", "red") is used as it is.
 */
public final class CssColor {

	private CssColor() {
	}

	/**
	 * @param color a colour, with or without '#', or a CSS colour name; may be null
	 * @param fallback used when color is null or empty
	 * @return a CSS colour
	 */
	public static String of(String color, String fallback) {
		if (color == null || color.isEmpty()) {
			return fallback;
		}
		if (color.length() != 3 && color.length() != 6) {
			return color;
		}
		for (int i = 0; i < color.length(); i++) {
			if (Character.digit(color.charAt(i), 16) < 0) {
				return color;
			}
		}
		return "#" + color;
	}
}
