package rs.zendenix.icmynet.multilog.client.commands;

import rs.zendenix.icmynet.view.framework.client.service.aa.SecureSession;

/**
 * Asks for one page of SNMP trap messages in a timeframe, filtered by exporters, trap OID and
 * variable bindings text.
 */
public class GetTrapMessagesCommand extends MessageFilterCommand<GetTrapMessagesResponse> {

	private static final long serialVersionUID = 1L;

	/**
	 * Plain texts to be contained, not lists; null matches any trap.
	 */
	private String oids;
	private String bindings;
	/**
	 * This class extends MessageFilterCommand, not SyslogFilterCommand. Its flag is therefore a
	 * field of its own, with an is-getter.
	 */
	private boolean showNames;
	/**
	 * Both are 0 until set and unchecked here.
	 */
	private int startIndex;
	private int pageSize;

	public GetTrapMessagesCommand() {
		super();
	}

	public GetTrapMessagesCommand(SecureSession ss) {
		super(ss);
	}

	/**
	 * @return the text the trap OID must contain; null for any
	 */
	public String getOids() {
		return oids;
	}

	public void setOids(String oids) {
		this.oids = oids;
	}

	/**
	 * @return the text the variable bindings must contain; null for any
	 */
	public String getBindings() {
		return bindings;
	}

	public void setBindings(String bindings) {
		this.bindings = bindings;
	}

	/**
	 * @return whether host names and OID names are resolved
	 */
	public boolean isShowNames() {
		return showNames;
	}

	public void setShowNames(boolean showNames) {
		this.showNames = showNames;
	}

	public int getStartIndex() {
		return startIndex;
	}

	public void setStartIndex(int startIndex) {
		this.startIndex = startIndex;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
}
