/*
 * Checks DatasetSampler.simpleProcess, which resamples a series into a given number of equal-width
 * buckets along x. Each bucket's value is weighted by area. The dataset helper builds one series
 * of back-to-back samples, each 4 wide, and the tests compare bucket positions and values against
 * figures worked out by hand. Further cases cover a sample lying exactly at the upper bound and
 * inputs that are returned unchanged.
 */
package rs.zendenix.icmynet.multilog.server.performance;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

import rs.zendenix.icmynet.view.chart.data.xy.XYDatapoint;
import rs.zendenix.icmynet.view.chart.data.xy.XYDataset;
import rs.zendenix.icmynet.view.chart.data.xy.XYSample;
import rs.zendenix.icmynet.view.chart.data.xy.XYSeries;
import rs.zendenix.icmynet.view.chart.render.RenderProperties;

/**
 * Resampling of the performance series into equal buckets.
 */
public class DatasetSamplerTest {

	/**
	 * Sample i starts at x = 4i with width 4, so the values (3, 6, 9) cover 0-4, 4-8 and 8-12.
	 */
	private XYDataset dataset(double... values) {
		XYSeries series = new XYSeries("processed");
		for (int i = 0; i < values.length; i++) {
			series.addValue(new XYSample(i * 4, 4, values[i]));
		}
		XYDataset dataset = new XYDataset("syslog");
		dataset.addSeriesWithProperties(series, new RenderProperties());
		return dataset;
	}

	@Test
	void keepsTheAreaAndSplitsASampleThatCrossesABucketEdge() {
		// samples 0-4, 4-8, 8-12 into 2 buckets 0-6 and 6-12: the middle one is split in half
		XYDataset sampled = new DatasetSampler().simpleProcess(dataset(3, 6, 9), 2);

		XYSeries series = sampled.getAllSeries().get(0);
		assertEquals(2, series.getValueCount());
		XYDatapoint first = series.getValues().get(0);
		XYDatapoint second = series.getValues().get(1);
		assertEquals(0, first.getX(), 1e-9);
		// Bucket 0-6 takes all of 0-4 at value 3 and half of 4-8 at value 6: (3*4 + 6*2) / 6 = 4.
		assertEquals((3 * 4 + 6 * 2) / 6d, first.getY(), 1e-9);
		assertEquals(6, second.getX(), 1e-9);
		// Bucket 6-12 takes the other half of 4-8 and all of 8-12: (6*2 + 9*4) / 6 = 8.
		assertEquals((6 * 2 + 9 * 4) / 6d, second.getY(), 1e-9);
	}

	@Test
	void putsASampleAtTheUpperBoundIntoTheLastBucket() {
		XYDataset dataset = dataset(3, 6, 9);
		// A zero-width sample at x = 12, exactly the upper bound, must fall into the last bucket
		// without changing its value of 8.
		dataset.getAllSeries().get(0).addValue(new XYSample(12, 0, 5));

		XYSeries series = new DatasetSampler().simpleProcess(dataset, 2).getAllSeries().get(0);

		assertEquals(2, series.getValueCount());
		assertEquals((6 * 2 + 9 * 4) / 6d, series.getValues().get(1).getY(), 1e-9);
	}

	@Test
	void leavesADatasetThatIsSmallEnoughOrATargetOfZero() {
		XYDataset dataset = dataset(3, 6, 9);

		// When the target count is not below the sample count, or is 0, the same dataset object
		// comes back rather than a copy.
		assertSame(dataset, new DatasetSampler().simpleProcess(dataset, 3));
		assertSame(dataset, new DatasetSampler().simpleProcess(dataset, 0));
	}
}
