/*
 * Stand-in for the collector service's configuration error (the collector is not part of this module).
 */
package rs.zendenix.icmynet.multilog.configuration;

import rs.zendenix.icmynet.model.multilog.ObservationType;

/**
 * The collector service could not apply a configuration change.
 */
public class MultilogConfigurationUpdateException extends Exception {

	private static final long serialVersionUID = 1L;

	private final ObservationType observationType;

	public MultilogConfigurationUpdateException(ObservationType observationType, String message) {
		super(message);
		this.observationType = observationType;
	}

	/**
	 * @return the part of the configuration that could not be applied
	 */
	public ObservationType getObservationType() {
		return observationType;
	}
}
