/*
 * Stand-in for the host platform's pie chart slice (the host is not part of this module).
 */
package rs.zendenix.icmynet.chart.data;

/**
 * One slice of a pie: label, value, an object of the caller's and whether it is selected (drawn
 * pulled out).
 */
public class PieDatapoint {

	private final String label;
	private final double value;
	private final Object userObject;
	private boolean selected;

	/**
	 * @param label the slice's name
	 * @param value the slice's size; slices are drawn in proportion to the total
	 * @param userObject any object the caller wants back, e.g. in a click handler
	 */
	public PieDatapoint(String label, double value, Object userObject) {
		this.label = label;
		this.value = value;
		this.userObject = userObject;
	}

	/**
	 * @return the slice's name
	 */
	public String getLabel() {
		return label;
	}

	/**
	 * @return the slice's size
	 */
	public double getValue() {
		return value;
	}

	/**
	 * @return the object given at construction
	 */
	public Object getUserObject() {
		return userObject;
	}

	/**
	 * @return whether the slice is drawn pulled out
	 */
	public boolean isSelected() {
		return selected;
	}

	/**
	 * Takes effect at the next render of the chart.
	 *
	 * @param selected whether the slice is drawn pulled out
	 */
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
