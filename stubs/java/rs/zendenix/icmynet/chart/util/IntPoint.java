/*
 * Stand-in for the host platform's chart point (the host is not part of this module).
 */
package rs.zendenix.icmynet.chart.util;

/**
 * A point in whole pixels.
 */
public class IntPoint {

	private final int x;
	private final int y;

	/**
	 * @param x pixels from the left
	 * @param y pixels from the top
	 */
	public IntPoint(int x, int y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * @return pixels from the left
	 */
	public int getX() {
		return x;
	}

	/**
	 * @return pixels from the top
	 */
	public int getY() {
		return y;
	}
}
