/*
 * Downsamples an XY dataset into a fixed number of equal-width buckets spanning the dataset's X
 * range. Each sample's area, its Y times its width, is kept, so totals are preserved.
 * simpleProcess returns the input unchanged when the target is not positive, when there are no
 * series, or when no series has more values than the target. addValue adds into a bucket and
 * clamps indexes past the end.
 */
package rs.zendenix.icmynet.multilog.server.performance;

import rs.zendenix.icmynet.view.chart.data.common.DoubleRange;
import rs.zendenix.icmynet.view.chart.data.xy.XYDatapoint;
import rs.zendenix.icmynet.view.chart.data.xy.XYDataset;
import rs.zendenix.icmynet.view.chart.data.xy.XYSample;
import rs.zendenix.icmynet.view.chart.data.xy.XYSeries;
import rs.zendenix.icmynet.view.chart.render.RenderProperties;

public class DatasetSampler {

    public XYDataset simpleProcess(XYDataset dataset, int mainTargetSamples) {
        if (mainTargetSamples <= 0) {
            return dataset;
        }

        // minX and maxX start null, so both tests below always take the range bounds.
        Double minX = null;
        Double maxX = null;
        Integer maxSamples = null;
        DoubleRange range = dataset.getDatasetRange();
        if (minX == null || minX > range.getLowerBound()) {
            minX = range.getLowerBound();
        }
        if (maxX == null || maxX < range.getUpperBound()) {
            maxX = range.getUpperBound();
        }
        // maxSamples ends as the largest value count among the series; it stays null only when
        // there are no series.
        for (XYSeries series : dataset.getAllSeries()) {
            if (maxSamples != null && maxSamples >= series.getValueCount()) {
                continue;
            }
            maxSamples = series.getValueCount();
        }
        if (maxSamples == null) {
            return dataset;
        }

        // For a range 0 to 100 and 10 target samples, each bucket is 10 wide.
        double deltaToUse = (maxX - minX) / ((double) mainTargetSamples);
        int targetToUse = mainTargetSamples;

        if (maxSamples <= targetToUse) {
            return dataset;  // no change
        }

        XYDataset newDataset = new XYDataset(dataset.getKey());

        for (XYSeries nextSeries : dataset.getAllSeries()) {
            RenderProperties seriesProperties = dataset.getProperties(nextSeries.getKey());
            double[] buckets = new double[targetToUse];
            for (XYDatapoint nextDatapoint : nextSeries.getValues()) {
                // Every datapoint must be an XYSample; any other kind throws ClassCastException
                // here.
                XYSample dp = (XYSample) nextDatapoint;
                // A sample at X equal to the upper bound gives idx equal to the bucket count;
                // addValue puts it, and any spill past the last edge, into the last bucket.
                int idx = (int) Math.floor((dp.getX() - minX) / deltaToUse);
                double next = minX + (deltaToUse * (idx + 1));
                // Example with bucket width 10: a sample at X 8 ending at 14, with Y 2 and width
                // 6, has area 12. next is 10, so bucket 0 gets 12 times 2/6 = 4 and bucket 1 gets
                // 12 times 4/6 = 8. Any part past next goes entirely into idx + 1.
                if (dp.getSampleEnd() <= next) {
                    addValue(buckets, idx, (dp.getY() * dp.getDelta()));
                } else {
                    addValue(buckets, idx, (dp.getY() * dp.getDelta()) * ((next - dp.getX()) / (dp.getSampleEnd() - dp.getX())));
                    addValue(buckets, idx + 1, (dp.getY() * dp.getDelta()) * ((dp.getSampleEnd() - next) / (dp.getSampleEnd() - dp.getX())));
                }
            }
            XYSeries newSeries = new XYSeries(nextSeries.getKey());
            for (int i = 0; i < buckets.length; i++) {
                // Dividing a bucket's area by its width turns it back into an average Y height.
                newSeries.addValue(new XYSample(minX + (deltaToUse * i), deltaToUse, buckets[i] / deltaToUse));
            }
            newDataset.addSeriesWithProperties(newSeries, seriesProperties);
        }
        return newDataset;
    }

    private void addValue(double[] buckets, int idx, double value) {
        idx = Math.min(idx, buckets.length - 1);
        buckets[idx] = buckets[idx] + value;
    }
}
