/*
 * Stand-in for the host platform's activation interface (the host is not part of this module).
 */
package rs.zendenix.icmynet.view.commons.panel;

/**
 * A view that refreshes itself when it is shown again, for example when its tab is selected.
 */
public interface RequiresActivate {

	/**
	 * The view has become visible.
	 */
	void activate();
}
