/*
 * Stand-in for the host platform's legend selection callback (the host is not part of this module).
 */
package rs.zendenix.icmynet.view.commons.panel.legend;

/**
 * Told when the user picks an entry of a legend.
 */
public interface LegendElementSelectionHandler {

	/**
	 * @param element the picked entry; null when a selection was undone
	 */
	void onSelect(LegendElement element);
}
