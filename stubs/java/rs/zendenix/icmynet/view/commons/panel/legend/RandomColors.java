/*
 * Stand-in for the host platform's legend colour source (the host is not part of this module).
 */
package rs.zendenix.icmynet.view.commons.panel.legend;

import java.util.Random;

/**
 * Hands out random, neither too dark nor too light, colours.
 */
public class RandomColors {

	private static RandomColors instance;
	private final Random random = new Random();

	private RandomColors() {
	}

	/**
	 * @return the shared instance
	 */
	public static RandomColors getInstance() {
		if (instance == null) {
			instance = new RandomColors();
		}
		return instance;
	}

	/**
	 * @return a colour as "#rrggbb", each channel between 40 and 215
	 */
	public String getRandomColor() {
		int rgb = 0;
		for (int i = 0; i < 3; i++) {
			rgb = rgb * 256 + 40 + random.nextInt(176);
		}
		return "#" + Integer.toHexString(0x1000000 | rgb).substring(1);
	}
}
