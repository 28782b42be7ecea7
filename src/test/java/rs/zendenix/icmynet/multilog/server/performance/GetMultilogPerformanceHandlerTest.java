/*
 * Runs GetMultilogPerformanceCommand over fixed five-minute performance rows and checks the syslog
 * dataset and the syslog and trap summary tables. Before each test the rows are written at from +
 * 5, 10 and 15 minutes inside a 20-minute window, so the expected minimum, maximum and average can
 * be worked out by hand. The same window is queried twice, once asking for 100 points and once for
 * 2, to compare the full series with the resampled one.
 */
package rs.zendenix.icmynet.multilog.server.performance;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static rs.zendenix.icmynet.multilog.server.EventlogTestSupport.SESSION;
import static rs.zendenix.icmynet.multilog.server.EventlogTestSupport.execute;

import java.util.Date;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import rs.zendenix.icmynet.model.multilog.SyslogPerformance;
import rs.zendenix.icmynet.model.multilog.TrapPerformance;
import rs.zendenix.icmynet.multilog.client.commands.GetMultilogPerformanceCommand;
import rs.zendenix.icmynet.multilog.client.commands.GetMultilogPerformanceResponse;
import rs.zendenix.icmynet.multilog.server.EventlogTestSupport;
import rs.zendenix.icmynet.multilog.shared.MultilogPerformanceSummary;
import rs.zendenix.icmynet.view.chart.data.xy.XYSeries;

/**
 * The collector's performance: datasets and summary rows (job S5).
 */
public class GetMultilogPerformanceHandlerTest {

	private static final long FIVE_MINUTES = 300000L;

	/**
	 * A fixed instant keeps the window independent of the clock; to lies 4 * 300000 = 1,200,000
	 * ms, or 1200 s, after it.
	 */
	private final Date from = new Date(1700000000000L);
	private final Date to = new Date(from.getTime() + 4 * FIVE_MINUTES);

	@BeforeEach
	void rows() {
		EventlogTestSupport.clean();
		// The syslog rows carry 300, 600 and 900 as their first count and the trap row carries
		// 150. The figures asserted below are worked out from these counts.
		EventlogTestSupport.persist(new SyslogPerformance(new Date(from.getTime() + FIVE_MINUTES), 300, 30, 0, 0, 330),
				new SyslogPerformance(new Date(from.getTime() + 2 * FIVE_MINUTES), 600, 0, 60, 0, 660),
				new SyslogPerformance(new Date(from.getTime() + 3 * FIVE_MINUTES), 900, 0, 0, 0, 900),
				new TrapPerformance(new Date(from.getTime() + FIVE_MINUTES), 150, 150, 0, 0));
	}

	/**
	 * Picks a syslog series by its key; get() fails the test if no series has that key.
	 */
	private XYSeries series(GetMultilogPerformanceResponse response, String key) {
		return response.getSyslogDataset().getAllSeries().stream().filter(s -> key.equals(s.getKey())).findFirst().get();
	}

	@Test
	void summarisesTheRowsAndResamplesToTheAskedCount() throws Exception {
		GetMultilogPerformanceResponse full = execute(new GetMultilogPerformanceCommand(SESSION, from, to, 100));
		GetMultilogPerformanceResponse sampled = execute(new GetMultilogPerformanceCommand(SESSION, from, to, 2));

		assertTrue(full.isSuccess());
		// Asking for 100 points, more than the 3 rows, keeps one point per row. Asking for 2
		// resamples the series to 2 points.
		assertEquals(3, series(full, "processed").getValueCount());
		// The first point sits at from, five minutes before its row's time, so each point's x is
		// the start of the five-minute interval its row closes.
		assertEquals(from.getTime(), series(full, "processed").getValues().get(0).getX(), 0.5);
		assertEquals(2, series(sampled, "processed").getValueCount());
		MultilogPerformanceSummary processed = full.getSyslogTableData().get(0);
		assertEquals("Processed", processed.getLabel());
		// Values are per second over 300-second rows: 300/300 = 1 and 900/300 = 3. The average
		// divides all 1800 messages by the whole 1200-second window.
		assertEquals(1d, processed.getMin(), 1e-9);
		assertEquals(3d, processed.getMax(), 1e-9);
		assertEquals(1800d / 1200d, processed.getAvg(), 1e-9);
		MultilogPerformanceSummary trapTotal = full.getTrapTableData().get(3);
		// The trap total is averaged over the same window, 150/1200, and its maximum comes from
		// its only row: 150/300 = 0.5.
		assertEquals(150d / 1200d, trapTotal.getAvg(), 1e-9);
		assertEquals(0.5, trapTotal.getMax(), 1e-9);
	}
}
