/*
 * Answers a performance request for the multilog service by reading syslog and SNMP trap
 * performance rows for the command's time range and turning them into two bar-chart datasets and
 * two summary tables. A fresh EntityManager is opened for each request, handed to a new
 * MultilogManager, and closed in a finally block whatever happens. One pass over the rows of each
 * source adds a sample to each of several series while tracking the min and max per-second rate
 * and the summed count of each measure. The datasets go through DatasetSampler before they are set
 * on the response, and success is flagged true only when every step completes.
 */
package rs.zendenix.icmynet.multilog.server.performance;

import java.util.List;

import javax.persistence.EntityManager;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import rs.zendenix.icmynet.manager.EntityManagerProvider;
import rs.zendenix.icmynet.manager.multilog.MultilogManager;
import rs.zendenix.icmynet.manager.multilog.MultilogManagerImpl;
import rs.zendenix.icmynet.model.multilog.ServicePerformance;
import rs.zendenix.icmynet.model.multilog.SyslogPerformance;
import rs.zendenix.icmynet.model.multilog.TrapPerformance;
import rs.zendenix.icmynet.multilog.client.commands.GetMultilogPerformanceCommand;
import rs.zendenix.icmynet.multilog.client.commands.GetMultilogPerformanceResponse;
import rs.zendenix.icmynet.multilog.shared.MultilogPerformanceSummary;
import rs.zendenix.icmynet.view.chart.data.xy.XYDataset;
import rs.zendenix.icmynet.view.chart.data.xy.XYSample;
import rs.zendenix.icmynet.view.chart.data.xy.XYSeries;
import rs.zendenix.icmynet.view.chart.render.RenderProperties;
import rs.zendenix.icmynet.view.framework.server.rpc.CommandHandler;

/**
 * Keeps no state apart from the static logger; every call builds its own manager, series and
 * accumulators, so concurrent requests share only the logger and the EntityManager factory.
 */
public class GetMultilogPerformanceHandler implements CommandHandler<GetMultilogPerformanceCommand, GetMultilogPerformanceResponse>{

    private static Logger logger = LogManager.getLogger(GetMultilogPerformanceHandler.class);

    /**
     * Reports the command type this handler answers, matching the first type argument of
     * CommandHandler.
     */
    public Class<GetMultilogPerformanceCommand> getCommandClass() {
      return GetMultilogPerformanceCommand.class;
    }

    @Override
    public GetMultilogPerformanceResponse handle(GetMultilogPerformanceCommand cmd) {

    // Created before the try so that a response can be returned even when building it fails.
    GetMultilogPerformanceResponse response = new GetMultilogPerformanceResponse();

    // Each request gets its own EntityManager from the shared factory; the finally block closes it
    // on both success and failure.
    EntityManager em = EntityManagerProvider.empInstance.getEmf().createEntityManager();

    try {
	MultilogManager mngr = new MultilogManagerImpl();
	// The manager has no EntityManager until this call, so the call must come before either query.
	mngr.setEm(em);

	// Both queries use the same from and to bounds, so the syslog and trap charts cover one
	// window.
	List<SyslogPerformance> syslogPerformance = mngr.getSyslogPerformance(cmd.getFrom(), cmd.getTo());
	List<TrapPerformance> trapPerformance = mngr.getSnmpTrapPerformance(cmd.getFrom(), cmd.getTo());

	// Each dataset groups the series of one source; series are added to it only after both loops
	// have filled them.
	XYDataset syslogDataset = new XYDataset("syslog");
	XYSeries syslogProcessed = new XYSeries("processed");
	XYSeries syslogFiltered = new XYSeries("filtered");
	XYSeries syslogDropped = new XYSeries("dropped");
	XYSeries syslogObf = new XYSeries("unlicensed");

	XYDataset trapDataset = new XYDataset("trap");
	XYSeries trapProcessed = new XYSeries("processed");
	XYSeries trapFiltered = new XYSeries("filtered");
	XYSeries trapObf = new XYSeries("unlicensed");

	// Min and max start as null so the first row seeds them without a sentinel value; after that a
	// row replaces them only when its per-second rate is lower or higher. With rates 3.0, 1.5 and
	// 4.0 the min ends at 1.5 and the max at 4.0.
	Double minSyslogProcessed = null;
	Double minSyslogFiltered = null;
	Double minSyslogDropped = null;
	Double minSyslogObfuscated = null;
	Double minSyslogTotal = null;
	Double minTrapProcessed = null;
	Double minTrapFiltered = null;
	Double minTrapObfuscated = null;
	Double minTrapTotal = null;

	Double maxSyslogProcessed = null;
	Double maxSyslogFiltered = null;
	Double maxSyslogDropped = null;
	Double maxSyslogObfuscated = null;
	Double maxSyslogTotal = null;
	Double maxTrapProcessed = null;
	Double maxTrapFiltered = null;
	Double maxTrapObfuscated = null;
	Double maxTrapTotal = null;

	// Sums collect raw counts, not rates, and are later divided by the window length to give an
	// average rate over the whole requested range.
	Double sumSyslogProcessed = 0d;
	Double sumSyslogFiltered = 0d;
	Double sumSyslogDropped = 0d;
	Double sumSyslogObfuscated = 0d;
	Double sumSyslogTotal = 0d;
	Double sumTrapProcessed = 0d;
	Double sumTrapFiltered = 0d;
	Double sumTrapObfuscated = 0d;
	Double sumTrapTotal = 0d;

	// Width of one bar in milliseconds: one row's interval, 5 minutes = 300000 ms. Each sample is
	// drawn from its timestamp minus this width over a span of this width, so the stored time
	// marks the end of the interval it covers.
	double delta = ServicePerformance.INTERVAL_SECONDS * 1000d;

	// Window length in whole seconds: the long division drops the milliseconds before the double
	// assignment, so 10:00:00.000 to 10:00:02.999 gives 2999 / 1000 = 2.0. A window shorter than
	// one second gives 0, and the later double divisions then yield NaN or Infinity instead of
	// throwing.
	double seconds = (cmd.getTo().getTime() - cmd.getFrom().getTime()) / 1000l;

	// For each row, this pass feeds four chart series and five sets of accumulators, using the
	// row's own time for the sample position.
	for (SyslogPerformance performance : syslogPerformance) {
	    syslogProcessed.addValue(new XYSample(performance.getTime().getTime() - delta, delta, performance.getProcessedPerSecond()));
	    minSyslogProcessed = minSyslogProcessed == null || minSyslogProcessed > performance.getProcessedPerSecond()? performance.getProcessedPerSecond() : minSyslogProcessed;
	    maxSyslogProcessed = maxSyslogProcessed == null || maxSyslogProcessed < performance.getProcessedPerSecond()? performance.getProcessedPerSecond() : maxSyslogProcessed;
	    sumSyslogProcessed += performance.getProcessed();

	    syslogFiltered.addValue(new XYSample(performance.getTime().getTime() - delta, delta, performance.getFilteredPerSecond()));
	    minSyslogFiltered = minSyslogFiltered == null || minSyslogFiltered > performance.getFilteredPerSecond() ? performance.getFilteredPerSecond() : minSyslogFiltered;
	    maxSyslogFiltered = maxSyslogFiltered == null || maxSyslogFiltered < performance.getFilteredPerSecond()? performance.getFilteredPerSecond() : maxSyslogFiltered;
	    sumSyslogFiltered += performance.getFiltered();

	    syslogDropped.addValue(new XYSample(performance.getTime().getTime() - delta, delta, performance.getDroppedPerSecond()));
	    minSyslogDropped = minSyslogDropped == null || minSyslogDropped > performance.getDroppedPerSecond() ? performance.getDroppedPerSecond() : minSyslogDropped;
	    maxSyslogDropped = maxSyslogDropped == null || maxSyslogDropped < performance.getDroppedPerSecond() ? performance.getDroppedPerSecond() : maxSyslogDropped;
	    sumSyslogDropped += performance.getDropped();

	    syslogObf.addValue(new XYSample(performance.getTime().getTime() - delta, delta, performance.getObfuscatedPerSecond()));
	    minSyslogObfuscated = minSyslogObfuscated == null || minSyslogObfuscated > performance.getObfuscatedPerSecond()? performance.getObfuscatedPerSecond() : minSyslogObfuscated;
	    maxSyslogObfuscated = maxSyslogObfuscated == null || maxSyslogObfuscated < performance.getObfuscatedPerSecond()? performance.getObfuscatedPerSecond() : maxSyslogObfuscated;
	    sumSyslogObfuscated += performance.getObfuscated();

	    // Total has no chart series; it feeds only the last row of the summary table.
	    minSyslogTotal = minSyslogTotal == null || minSyslogTotal > performance.getTotalPerSecond()? performance.getTotalPerSecond() : minSyslogTotal;
	    maxSyslogTotal = maxSyslogTotal == null || maxSyslogTotal < performance.getTotalPerSecond() ? performance.getTotalPerSecond() : maxSyslogTotal;
	    sumSyslogTotal += performance.getTotal();
	}

	// With no syslog rows the min and max stay null, so they fall back to 0 before being passed
	// into the summaries; the sums already start at 0.
	if(minSyslogProcessed == null) minSyslogProcessed = 0d;
	if(maxSyslogProcessed == null) maxSyslogProcessed = 0d;

	if(minSyslogFiltered == null) minSyslogFiltered = 0d;
	if(maxSyslogFiltered == null) maxSyslogFiltered = 0d;

	if(minSyslogDropped == null) minSyslogDropped = 0d;
	if(maxSyslogDropped == null) maxSyslogDropped = 0d;

	if(minSyslogObfuscated == null) minSyslogObfuscated = 0d;
	if(maxSyslogObfuscated == null) maxSyslogObfuscated = 0d;

	if(minSyslogTotal == null) minSyslogTotal = 0d;
	if(maxSyslogTotal == null) maxSyslogTotal = 0d;

	for (TrapPerformance performance : trapPerformance) {
	    // Same pattern as the syslog loop, but with three series and no dropped measure.
	    trapProcessed.addValue(new XYSample(performance.getTime().getTime() - delta, delta, performance.getProcessedPerSecond()));
	    minTrapProcessed = minTrapProcessed == null || minTrapProcessed > performance.getProcessedPerSecond() ? performance.getProcessedPerSecond() : minTrapProcessed;
	    maxTrapProcessed = maxTrapProcessed == null || maxTrapProcessed < performance.getProcessedPerSecond() ? performance.getProcessedPerSecond() : maxTrapProcessed;
	    sumTrapProcessed += performance.getProcessed();

	    trapFiltered.addValue(new XYSample(performance.getTime().getTime() - delta, delta, performance.getFilteredPerSecond()));
	    minTrapFiltered = minTrapFiltered == null || minTrapFiltered > performance.getFilteredPerSecond() ? performance.getFilteredPerSecond() : minTrapFiltered;
	    maxTrapFiltered = maxTrapFiltered == null || maxTrapFiltered < performance.getFilteredPerSecond() ? performance.getFilteredPerSecond() : maxTrapFiltered;
	    sumTrapFiltered += performance.getFiltered();

	    trapObf.addValue(new XYSample(performance.getTime().getTime() - delta, delta, performance.getObfuscatedPerSecond()));
	    minTrapObfuscated = minTrapObfuscated == null || minTrapObfuscated > performance.getObfuscatedPerSecond() ? performance.getObfuscatedPerSecond() : minTrapObfuscated;
	    maxTrapObfuscated = maxTrapObfuscated == null || maxTrapObfuscated < performance.getObfuscatedPerSecond()? performance.getObfuscatedPerSecond() : maxTrapObfuscated;
	    sumTrapObfuscated += performance.getObfuscated();

	    // For traps the total row is built from the received figures rather than from a total
	    // getter.
	    minTrapTotal = minTrapTotal == null || minTrapTotal > performance.getReceivedPerSecond()? performance.getReceivedPerSecond() : minTrapTotal;
	    maxTrapTotal = maxTrapTotal == null || maxTrapTotal < performance.getReceivedPerSecond()? performance.getReceivedPerSecond() : maxTrapTotal;
	    sumTrapTotal += performance.getReceived();
	}

	// Same fallback as for syslog: an empty trap list leaves zeros in every min and max.
	if(minTrapProcessed == null) minTrapProcessed = 0d;
	if(maxTrapProcessed == null) maxTrapProcessed = 0d;

	if(minTrapFiltered == null) minTrapFiltered = 0d;
	if(maxTrapFiltered == null) maxTrapFiltered = 0d;

	if(minTrapObfuscated == null) minTrapObfuscated = 0d;
	if(maxTrapObfuscated == null) maxTrapObfuscated = 0d;

	if(minTrapTotal == null) minTrapTotal = 0d;
	if(maxTrapTotal == null) maxTrapTotal = 0d;

	// The colors given here match the colors of the summary rows below, so each series pairs with
	// its table row, for example red for both the unlicensed series and the Unlicensed row.
	syslogDataset.addSeriesWithProperties(syslogObf, getSeriesProperties("red"));
	syslogDataset.addSeriesWithProperties(syslogDropped, getSeriesProperties("orange"));
	syslogDataset.addSeriesWithProperties(syslogFiltered, getSeriesProperties("pink"));
	syslogDataset.addSeriesWithProperties(syslogProcessed, getSeriesProperties("blue"));

	// The response carries the sampler's output for the requested sample count, not the dataset
	// built above.
	response.setSyslogDataset(resample(syslogDataset, cmd.getSampleCount()));

	// Each summary gets the min and max rate, the measure's average rate over the window, and the
	// total's average rate as its last argument; for example, 600 processed logs over a 300 s
	// window give 2.0.
	response.addSyslogTableData(new MultilogPerformanceSummary("Processed", "Logs processed by the service", "blue", minSyslogProcessed, maxSyslogProcessed, sumSyslogProcessed / seconds, sumSyslogTotal / seconds));
	response.addSyslogTableData(new MultilogPerformanceSummary("Filtered", "Logs rejected by the service due to filtering", "pink", minSyslogFiltered, maxSyslogFiltered, sumSyslogFiltered / seconds, sumSyslogTotal / seconds));
	response.addSyslogTableData(new MultilogPerformanceSummary("Dropped", "Logs dropped by the service due to high load", "orange", minSyslogDropped, maxSyslogDropped, sumSyslogDropped / seconds, sumSyslogTotal / seconds));
	response.addSyslogTableData(new MultilogPerformanceSummary("Unlicensed", "Obfuscated logs due to license limitation", "red", minSyslogObfuscated, maxSyslogObfuscated, sumSyslogObfuscated / seconds, sumSyslogTotal / seconds));
	response.addSyslogTableData(new MultilogPerformanceSummary("Total", "Total received logs (Stored + Dropped + Unlicensed)", "black", minSyslogTotal, maxSyslogTotal, sumSyslogTotal / seconds, sumSyslogTotal / seconds));

	// The trap dataset has no orange series because traps have no dropped measure.
	trapDataset.addSeriesWithProperties(trapObf, getSeriesProperties("red"));
	trapDataset.addSeriesWithProperties(trapFiltered, getSeriesProperties("pink"));
	trapDataset.addSeriesWithProperties(trapProcessed, getSeriesProperties("blue"));

	response.setTrapDataset(resample(trapDataset, cmd.getSampleCount()));

	response.addTrapTableData(new MultilogPerformanceSummary("Processed", "Traps processed by the service", "blue", minTrapProcessed, maxTrapProcessed, sumTrapProcessed / seconds, sumTrapTotal / seconds));
	response.addTrapTableData(new MultilogPerformanceSummary("Filtered", "Traps rejected by the service due to filtering", "pink", minTrapFiltered, maxTrapFiltered, sumTrapFiltered / seconds, sumTrapTotal / seconds));
	response.addTrapTableData(new MultilogPerformanceSummary("Unlicensed", "Obfuscated traps due to license limitation", "red", minTrapObfuscated, maxTrapObfuscated, sumTrapObfuscated / seconds, sumTrapTotal / seconds));
	response.addTrapTableData(new MultilogPerformanceSummary("Total", "Total received traps (Stored + Unlicensed)", "black", minTrapTotal, maxTrapTotal, sumTrapTotal / seconds, sumTrapTotal / seconds));

	// Reached only when every query, series and summary was built without an exception.
	response.setSuccess(true);

      } catch (Exception e) {
	// Any exception, including one from the queries, marks failure and is logged; table rows added
	// before the failure stay on the returned response.
	response.setSuccess(false);
	logger.error("Error getting Multilog performance", e);
      } finally {
	em.close();
      }

      // Returned in both outcomes; callers tell them apart by the success flag.
      return response;
    }

    /**
     * Builds a solid style: fill and stroke share one color, the stroke width is zero and the
     * opacity is full, so the series are drawn in that single color with no separate outline.
     */
    private RenderProperties getSeriesProperties(String color){
	RenderProperties properties = new RenderProperties();

	properties.setStrokeColor(color);
	properties.setFillColor(color);
	properties.setStrokeWidth(0);
	properties.setOpacity(1d);

	return properties;
    }

    private XYDataset resample(XYDataset original, int sampleCount) {

	// A new DatasetSampler is created for every call, so the handler holds no sampler state
	// between requests.
	return new DatasetSampler().simpleProcess(original, sampleCount);
    }
}
