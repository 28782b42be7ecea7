/*
 * Stand-in for the host platform's user message event (the host is not part of this module).
 */
package rs.zendenix.icmynet.view.framework.client.message;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;

/**
 * A message for the user, shown by the host.
 */
public class MessageEvent extends GwtEvent<MessageEvent.Handler> {

	/**
	 * Receives messages.
	 */
	public interface Handler extends EventHandler {
		/**
		 * @param event the message
		 */
		void onMessage(MessageEvent event);
	}

	/**
	 * The event's type.
	 */
	public static final Type<Handler> TYPE = new Type<Handler>();

	private final MessageType messageType;
	private final String text;

	/**
	 * @param messageType how serious the message is
	 * @param text the text
	 */
	public MessageEvent(MessageType messageType, String text) {
		this.messageType = messageType;
		this.text = text;
	}

	/**
	 * An INFO message.
	 */
	public MessageEvent(String text) {
		this(MessageType.INFO, text);
	}

	/**
	 * @return how serious the message is
	 */
	public MessageType getMessageType() {
		return messageType;
	}

	/**
	 * @return the text
	 */
	public String getText() {
		return text;
	}

	@Override
	public Type<Handler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(Handler handler) {
		handler.onMessage(this);
	}
}
