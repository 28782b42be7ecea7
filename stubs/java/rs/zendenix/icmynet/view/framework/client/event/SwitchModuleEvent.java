/*
 * Stand-in for the host platform's module switch event (the host is not part of this module).
 */
package rs.zendenix.icmynet.view.framework.client.event;

import java.util.HashMap;
import java.util.Map;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;

/**
 * Asks the host to switch from one module to another, with parameters for the target.
 */
public class SwitchModuleEvent extends GwtEvent<SwitchModuleEvent.Handler> {

	/**
	 * Receives module switch requests.
	 */
	public interface Handler extends EventHandler {
		/**
		 * @param event the request
		 */
		void onSwitchModule(SwitchModuleEvent event);
	}

	/**
	 * The event's type.
	 */
	public static final Type<Handler> TYPE = new Type<Handler>();

	private final String moduleFrom;
	private final String moduleTo;
	private final Map<String, String> parameters = new HashMap<String, String>();

	/**
	 * @param moduleFrom the tag of the module switched from
	 * @param moduleTo the tag of the module switched to
	 */
	public SwitchModuleEvent(String moduleFrom, String moduleTo) {
		this.moduleFrom = moduleFrom;
		this.moduleTo = moduleTo;
	}

	/**
	 * Adds a parameter for the target module.
	 */
	public void putSwitchParameter(String key, String value) {
		parameters.put(key, value);
	}

	/**
	 * @return the tag of the module switched from
	 */
	public String getModuleFrom() {
		return moduleFrom;
	}

	/**
	 * @return the tag of the module switched to
	 */
	public String getModuleTo() {
		return moduleTo;
	}

	/**
	 * @return the parameters for the target module
	 */
	public Map<String, String> getParameters() {
		return parameters;
	}

	@Override
	public Type<Handler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(Handler handler) {
		handler.onSwitchModule(this);
	}
}
