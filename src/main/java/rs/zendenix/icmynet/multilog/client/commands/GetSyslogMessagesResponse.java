/*
 * Reply carrying a list of syslog messages and an optional error message text.
 */
package rs.zendenix.icmynet.multilog.client.commands;

import java.util.ArrayList;
import java.util.List;

import rs.zendenix.icmynet.model.multilog.SyslogMessage;
import rs.zendenix.icmynet.view.framework.client.service.command.Response;

public class GetSyslogMessagesResponse extends Response {
	private static final long serialVersionUID = 1L;
	private List<SyslogMessage> messages;
    /**
     * Null unless setErrorMessage is called.
     */
    private String errorMessage;
	
    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
	
	/**
	 * Plain constructor.
	 */
	public GetSyslogMessagesResponse(){
		// Starts with an empty list so addMessage can append at once.
		this.messages = new ArrayList<SyslogMessage>();
	}
	
	public GetSyslogMessagesResponse(List<SyslogMessage> messages){
		// Keeps the given list reference, so addMessage appends to the caller's list, and a null
		// list makes addMessage throw.
		this.messages = messages;
	}

	/**
	 * @return the messages
	 */
	public List<SyslogMessage> getMessages() {
		return messages;
	}
	
	public void addMessage(SyslogMessage message){
		messages.add(message);
	}

	/**
	 * @param messages the messages to set
	 */
	public void setMessages(List<SyslogMessage> messages) {
		this.messages = messages;
	}
}
