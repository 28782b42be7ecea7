/*
 * Reply carrying a list of SNMP trap messages, built either from a list passed in or by appending
 * with addMessage.
 */
package rs.zendenix.icmynet.multilog.client.commands;

import java.util.ArrayList;
import java.util.List;

import rs.zendenix.icmynet.model.multilog.SnmpTrapMessage;
import rs.zendenix.icmynet.view.framework.client.service.command.Response;

public class GetTrapMessagesResponse extends Response {
	private static final long serialVersionUID = 1L;
	private List<SnmpTrapMessage> messages;
	
	/**
	 * Plain constructor.
	 */
	public GetTrapMessagesResponse(){
		// An empty list is ready so addMessage works on a default-built response.
		this.messages = new ArrayList<SnmpTrapMessage>();
	}
	
	public GetTrapMessagesResponse(List<SnmpTrapMessage> messages){
		// The given reference is kept as it is; a null list would make addMessage throw.
		this.messages = messages;
	}

	/**
	 * @return the messages
	 */
	public List<SnmpTrapMessage> getMessages() {
		return messages;
	}
	
	public void addMessage(SnmpTrapMessage message){
		messages.add(message);
	}

	/**
	 * @param messages the messages to set
	 */
	public void setMessages(List<SnmpTrapMessage> messages) {
		this.messages = messages;
	}
}
