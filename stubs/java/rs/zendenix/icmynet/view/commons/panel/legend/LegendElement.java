/*
 * Stand-in for the host platform's legend entry (the host is not part of this module).
 */
package rs.zendenix.icmynet.view.commons.panel.legend;

/**
 * An entry of a legend: a shown name, an auxiliary name (e.g. the address behind a resolved
 * name), a value and a CSS colour.
 */
public class LegendElement {

	private String name;
	private String auxilaryName;
	private Double value;
	private String color;

	/**
	 * Creates an empty entry.
	 */
	public LegendElement() {
	}

	/**
	 * @param name the shown name
	 * @param value the value
	 */
	public LegendElement(String name, Double value) {
		this(name, value, null);
	}

	/**
	 * @param name the shown name
	 * @param value the value
	 * @param color the CSS colour
	 */
	public LegendElement(String name, Double value, String color) {
		this.name = name;
		this.value = value;
		this.color = color;
	}

	/**
	 * @return the shown name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name the shown name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the auxiliary name, or null
	 */
	public String getAuxilaryName() {
		return auxilaryName;
	}

	/**
	 * @param auxilaryName the auxiliary name
	 */
	public void setAuxilaryName(String auxilaryName) {
		this.auxilaryName = auxilaryName;
	}

	/**
	 * @return the value
	 */
	public Double getValue() {
		return value;
	}

	/**
	 * @param value the value
	 */
	public void setValue(Double value) {
		this.value = value;
	}

	/**
	 * @return the CSS colour, or null if none is set
	 */
	public String getColor() {
		return color;
	}

	/**
	 * @param color the CSS colour
	 */
	public void setColor(String color) {
		this.color = color;
	}

	/**
	 * @return the name, followed by the auxiliary name in brackets when that differs
	 */
	public String getNameTooltip() {
		return auxilaryName == null || auxilaryName.equals(name) ? name : name + " (" + auxilaryName + ")";
	}
}
