/*
 * Enumerates coarse sampling intervals, each holding its length in milliseconds and a display
 * label.
 */
package rs.zendenix.icmynet.multilog.shared;

/**
 * Time period volume samples.
 * 
 * 
 */
public enum VolumeSample {

	/**
	 * MONTH multiplies from 30L so its 30-day product stays within long range.
	 */
	MILISECOND(1, "millisecond"), SECOND(1000, "second"), MINUTE(60 * 1000, "minute"), HOUR(60 * 60 * 1000, "hour"), DAY(24 * 60 * 60 * 1000, "day"), WEEK(7 * 24 * 60 * 60 * 1000,
			"week"), MONTH(30L * 24 * 60 * 60 * 1000, "month");

	private long duration;
	private String label;

	public long milliseconds() {
		return duration;
	}

	public String label() {
		return label;
	}

	private VolumeSample(long duration, String label) {
		this.duration = duration;
		this.label = label;
	}
}
