package rs.zendenix.icmynet.multilog.client.commands;

import rs.zendenix.icmynet.multilog.shared.MultilogConfigurationValues;
import rs.zendenix.icmynet.view.framework.client.service.command.Response;

/**
 * Carries either the configuration or an error text, depending on which constructor is used.
 */
public class MultilogConfigurationResponse extends Response {
	private static final long serialVersionUID = 1L;

	private MultilogConfigurationValues config;
	private String error;

	public MultilogConfigurationResponse() {
		super();
	}
	
	public MultilogConfigurationResponse(MultilogConfigurationValues config) {
		super();
		this.config = config;
	}
	
	public MultilogConfigurationResponse(String error) {
		super();
		this.error = error;
	}
	
	/**
	 * @return the configuration
	 */
	public MultilogConfigurationValues getConfiguration() {
		return config;
	}

	/**
	 * @param config the configuration to set
	 */
	public void setConfiguration(MultilogConfigurationValues config) {
		this.config = config;
	}
	
	/**
	 * @return true if there is any error message
	 */
	public boolean hasError() {
		// Only a null error counts as success. An empty string still reports an error.
		return this.error != null;
	}
	
	/**
	 * @return the error
	 */
	public String getError() {
		return error;
	}

	/**
	 * @param error the error to set
	 */
	public void setError(String error) {
		this.error = error;
	}
}
