/*
 * Enumerates sampling intervals from one millisecond to one month. Each constant pairs its length
 * in milliseconds with a display label, and milliseconds() and label() return them.
 */
package rs.zendenix.icmynet.multilog.shared;

public enum DenseVolumeSample {
	MILLISECOND_1(1, "millisecond"), 
	MILLISECOND_10(10, "10 millisecond"), 
	MILLISECOND_100(100, "100 millisecond"), 
	SECOND_1(1000, "second"), 
	SECOND_5(5 * 1000, "5 seconds"), 
	SECOND_30(30 * 1000, "30 seconds"), 
	MINUTE_1(60 * 1000, "minute"), 
	MINUTE_5(5 * 60 * 1000, "5 minutes"), 
	MINUTE_15(15 * 60 * 1000, "15 minutes"), 
	MINUTE_30(30 * 60 * 1000, "30 minutes"), 
	HOUR_1(60 * 60 * 1000, "hour"), 
	HOUR_6(6 * 60 * 60 * 1000, "6 hours"), 
	DAY_1(24 * 60 * 60 * 1000, "day"), 
	WEEK_1(7 * 24 * 60 * 60 * 1000, "week"), 
	/**
	 * The 30L makes this a long product. A month counts as exactly 30 days, which is 2,592,000,000
	 * ms and does not fit in an int.
	 */
	MONTH_1(30L * 24 * 60 * 60 * 1000, "month");

	private long duration;
	private String label;

	public long milliseconds() {
		return duration;
	}

	public String label() {
		return label;
	}

	private DenseVolumeSample(long duration, String label) {
		this.duration = duration;
		this.label = label;
	}
}
