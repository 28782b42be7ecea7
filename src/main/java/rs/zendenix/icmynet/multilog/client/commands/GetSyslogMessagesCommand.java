package rs.zendenix.icmynet.multilog.client.commands;

import rs.zendenix.icmynet.view.framework.client.service.aa.SecureSession;

/**
 * Asks for one page of syslog messages that match the filter.
 */
public class GetSyslogMessagesCommand extends SyslogFilterCommand<GetSyslogMessagesResponse> {

	private static final long serialVersionUID = 1L;

	/**
	 * Both are 0 until set. Neither is checked here, so a negative index or a page size of 0 is
	 * passed on as it is.
	 */
	private int startIndex;
	private int pageSize;

	public GetSyslogMessagesCommand() {
		super();
	}

	public GetSyslogMessagesCommand(SecureSession ss) {
		super(ss);
	}

	/**
	 * @return the index of the page's first message
	 */
	public int getStartIndex() {
		return startIndex;
	}

	public void setStartIndex(int startIndex) {
		this.startIndex = startIndex;
	}

	/**
	 * @return the largest number of messages on the page
	 */
	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
}
