package rs.zendenix.icmynet.multilog.client.commands;

import java.util.Date;

import rs.zendenix.icmynet.view.framework.client.service.aa.SecureSession;
import rs.zendenix.icmynet.view.framework.client.service.command.Command;

/**
 * Asks for the collector service's syslog and trap performance between two times, resampled to
 * at most the given number of samples.
 */
public class GetMultilogPerformanceCommand extends Command<GetMultilogPerformanceResponse> {

	/**
	 * Changing it breaks reading commands serialized with the old value.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Kept as given; nothing here checks that from is before to or that either is set.
	 */
	private Date from;
	private Date to;
	/**
	 * An upper bound, so a series may come back with fewer samples. Nothing here rejects 0 or a
	 * negative value.
	 */
	private int sampleCount;

	public GetMultilogPerformanceCommand() {
		super();
	}

	public GetMultilogPerformanceCommand(SecureSession ss, Date from, Date to, int sampleCount) {
		super(ss);
		this.from = from;
		this.to = to;
		this.sampleCount = sampleCount;
	}

	public Date getFrom() {
		return from;
	}

	public Date getTo() {
		return to;
	}

	/**
	 * @return the largest number of samples per series
	 */
	public int getSampleCount() {
		return sampleCount;
	}
}
