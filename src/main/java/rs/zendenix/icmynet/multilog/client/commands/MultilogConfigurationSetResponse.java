package rs.zendenix.icmynet.multilog.client.commands;

import rs.zendenix.icmynet.multilog.shared.MultilogConfigurationValues;
import rs.zendenix.icmynet.view.framework.client.service.command.Response;

/**
 * Reply to a configuration change, with either the resulting configuration or an error text.
 */
public class MultilogConfigurationSetResponse extends Response {
	private static final long serialVersionUID = 1L;

	private MultilogConfigurationValues config;
	private String error;

	public MultilogConfigurationSetResponse() {
		super();
	}
	
	public MultilogConfigurationSetResponse(MultilogConfigurationValues config) {
		super();
		this.config = config;
	}
	
	public MultilogConfigurationSetResponse(String error) {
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
