/*
 * Stand-in for the host platform's names of collector counters (the host is not part of this module).
 */
package rs.zendenix.icmynet.view.framework.client.ui.util;

import java.util.MissingResourceException;

import com.google.gwt.core.client.GWT;
import com.google.gwt.i18n.client.ConstantsWithLookup;

/**
 * Localized names and tooltips of the event log collector's counters, by the label the server
 * gives them ("Processed", "Filtered", "Dropped", "Unlicensed", "Total"). An unknown label is
 * shown as it is.
 */
public class SystemElementPresenter {

	/**
	 * The texts, looked up by "name" + label, "syslog" + label + "Tooltip" and "trap" + label +
	 * "Tooltip".
	 */
	public interface Texts extends ConstantsWithLookup {
		@DefaultStringValue("Processed") String nameProcessed();
		@DefaultStringValue("Filtered") String nameFiltered();
		@DefaultStringValue("Dropped") String nameDropped();
		@DefaultStringValue("Unlicensed") String nameUnlicensed();
		@DefaultStringValue("Total") String nameTotal();
		@DefaultStringValue("Logs processed by the service") String syslogProcessedTooltip();
		@DefaultStringValue("Logs rejected by the service due to filtering") String syslogFilteredTooltip();
		@DefaultStringValue("Logs dropped by the service due to high load") String syslogDroppedTooltip();
		@DefaultStringValue("Obfuscated logs due to license limitation") String syslogUnlicensedTooltip();
		@DefaultStringValue("Total received logs (Stored + Dropped + Unlicensed)") String syslogTotalTooltip();
		@DefaultStringValue("Traps processed by the service") String trapProcessedTooltip();
		@DefaultStringValue("Traps rejected by the service due to filtering") String trapFilteredTooltip();
		@DefaultStringValue("Obfuscated traps due to license limitation") String trapUnlicensedTooltip();
		@DefaultStringValue("Total received traps (Stored + Unlicensed)") String trapTotalTooltip();
	}

	private static final Texts texts = GWT.create(Texts.class);

	private SystemElementPresenter() {
	}

	/**
	 * @return the localized name of a syslog counter
	 */
	public static String getSyslogLocalizedName(String label) {
		return lookup("name" + label, label);
	}

	/**
	 * @return the localized description of a syslog counter
	 */
	public static String getSyslogLocalizedTooltip(String label) {
		return lookup("syslog" + label + "Tooltip", label);
	}

	/**
	 * @return the localized name of a trap counter
	 */
	public static String getTrapLocalizedName(String label) {
		return lookup("name" + label, label);
	}

	/**
	 * @return the localized description of a trap counter
	 */
	public static String getTrapLocalizedTooltip(String label) {
		return lookup("trap" + label + "Tooltip", label);
	}

	private static String lookup(String key, String label) {
		try {
			return texts.getString(key);
		} catch (MissingResourceException e) {
			return label;
		}
	}
}
