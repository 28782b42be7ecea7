/*
 * Builds syslog volume statistics for a timeframe. It picks a sample width from the timeframe
 * length, queries per-row counts through MultilogManager, and folds them into per-severity time
 * series plus per-exporter and per-severity totals on the response. Exporter names are resolved
 * only when the command asks for them. Failures set success to false, and the entity manager is
 * closed in finally.
 */
package rs.zendenix.icmynet.multilog.server.syslog;

import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import javax.persistence.EntityManager;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import rs.zendenix.icmynet.common.address.IPAddress;
import rs.zendenix.icmynet.common.address.IPAddressFactory;
import rs.zendenix.icmynet.manager.EntityManagerProvider;
import rs.zendenix.icmynet.manager.multilog.MultilogManager;
import rs.zendenix.icmynet.manager.multilog.MultilogManagerImpl;
import rs.zendenix.icmynet.model.multilog.SyslogStatistic;
import rs.zendenix.icmynet.multilog.client.commands.GetSyslogStatisticsCommand;
import rs.zendenix.icmynet.multilog.client.commands.GetSyslogStatisticsResponse;
import rs.zendenix.icmynet.multilog.server.IPAddressNameResolver;
import rs.zendenix.icmynet.multilog.shared.DenseVolumeSample;
import rs.zendenix.icmynet.view.chart.data.xy.XYSample;
import rs.zendenix.icmynet.view.framework.server.rpc.CommandHandler;

public class GetSyslogStatisticsHandler implements CommandHandler<GetSyslogStatisticsCommand, GetSyslogStatisticsResponse>{

	private static Logger logger = LogManager.getLogger(GetSyslogStatisticsHandler.class);

	public Class<GetSyslogStatisticsCommand> getCommandClass() {
		return GetSyslogStatisticsCommand.class;
	}

	@Override
	public GetSyslogStatisticsResponse handle(GetSyslogStatisticsCommand cmd) {
		EntityManager em = EntityManagerProvider.empInstance.getEmf().createEntityManager();

		GetSyslogStatisticsResponse response = new GetSyslogStatisticsResponse();

		try {
			MultilogManager mngr = new MultilogManagerImpl();
			mngr.setEm(em);

			// The width and the enum constant come from the same selection loop, so the width used
			// by the query matches the DenseVolumeSample reported to the client.
			long sample = getDenseDelta(cmd.getTimeframe().getDuration());
			DenseVolumeSample dense = getDenseSample(cmd.getTimeframe().getDuration());
			response.setDenseVolumeSample(dense);

			List<IPAddress> exporters = null;
			// Exporter strings are parsed with IPAddressFactory.createAddress. An empty list
			// becomes null, as do empty severity and facility lists.
			if(cmd.getExporters()!=null && cmd.getExporters().size()>0) {
				exporters = new LinkedList<IPAddress>();
				for(int i=0;i<cmd.getExporters().size();i++) {
					exporters.add(IPAddressFactory.createAddress(cmd.getExporters().get(i)));
				}
			}
			List<Integer> severities = null;
			if(cmd.getSeverities()!=null && cmd.getSeverities().size()>0) {
				severities = cmd.getSeverities();
			}
			List<Integer> facilities = null;
			if(cmd.getFacilities()!=null && cmd.getFacilities().size()>0) {
				facilities = cmd.getFacilities();
			}

			List<SyslogStatistic> stats = null;

			logger.debug(cmd.getTimeframe().getStart()+"-"+cmd.getTimeframe().getEnd()+", EXP:"+exporters+", SEV: "+severities+", FAC: "+facilities+", MSG: "+cmd.getText());
			// The same sample width is passed to the query and later stored as the width of every
			// XYSample.
			stats = mngr.getSyslogStatistic(cmd.getTimeframe().getStart(), cmd.getTimeframe().getEnd(), sample, exporters, severities, facilities, cmd.getText());

			Date sampleTime = null;
			HashMap<Integer, Long> sampleCount = new HashMap<Integer, Long>();
			for(SyslogStatistic stat : stats) {
				// Rows are grouped by runs of equal time, so rows with the same time merge only
				// when they are adjacent. For example, rows (t1,sev3,5), (t1,sev3,2), (t1,sev4,1),
				// (t2,sev3,7) flush sev3=7 and sev4=1 at t1 when t2 arrives.
				if(sampleTime==null || !sampleTime.equals(stat.getTime())) {
					// stat for new sample -> store previous if any
					for (Integer severity : sampleCount.keySet()) {
						// On the first row sampleTime is still null, but sampleCount is empty, so
						// this body never runs and no getTime call on null happens.
						response.addToSeries(severity, new XYSample(sampleTime.getTime(), sample, sampleCount.get(severity)));
					}		
					sampleCount.clear();
					// start new sample
					sampleTime = stat.getTime();					
				}
				Long sevCount = sampleCount.get(stat.getSeverity());
				// The first count of a severity within a sample starts from zero.
				if(sevCount==null) sevCount = 0l;
				sampleCount.put(stat.getSeverity(), sevCount+stat.getCount());				
				// summary
				response.addToExporter(stat.getExporter(), stat.getCount());
				response.addToSeverity(stat.getSeverity(), stat.getCount());
			}

			// This flushes the last open sample; with no rows at all, sampleCount is empty and the
			// null sampleTime is never touched.
			for (Integer severity : sampleCount.keySet()) {
				response.addToSeries(severity, new XYSample(sampleTime.getTime(), sample, sampleCount.get(severity)));
			}
			sampleCount.clear();

			if(cmd.getShowNames()) {
				// Only exporters that appeared in the statistics are resolved, taken from the
				// totals already on the response.
				HashMap<IPAddress, String> names = IPAddressNameResolver.resolve(response.getExporters().keySet());
				response.setExporterNames(names);
			}

			response.setSuccess(true);

		} catch(Exception e) {
			logger.error("Error reading Syslog statistics", e);
			// Unlike the message handlers' generic text, no error message is set here; only the
			// success flag reports the failure.
			response.setSuccess(false);
		}
		finally {
			em.close();
		}

		return response;

	}


	/**
	 * This returns the width of the first DenseVolumeSample whose midpoint with the next value
	 * exceeds a hundredth of the interval, and the last value if none does. The division is long
	 * division before the conversion to double, so 250 ms gives 2.0. For example, with
	 * neighbouring values of 30000 and 60000, a one-hour interval gives 36000, which is below the
	 * 45000 midpoint, so 30000 is chosen.
	 */
	private long getDenseDelta(long intervalInMillis) {		
		double delta = (intervalInMillis)/100;
		int i = 0;
		for(;i<DenseVolumeSample.values().length-1;i++) {
			if(delta < (DenseVolumeSample.values()[i].milliseconds()+DenseVolumeSample.values()[i+1].milliseconds())/2) {
				break;
			}		
		}
		return DenseVolumeSample.values()[i].milliseconds();
	}

	private DenseVolumeSample getDenseSample(long intervalInMillis) {		
		// This must keep the same selection rule as getDenseDelta, or the sample type sent to the
		// client would disagree with the width used by the query.
		double delta = (intervalInMillis)/100;
		int i = 0;
		for(;i<DenseVolumeSample.values().length-1;i++) {
			if(delta < (DenseVolumeSample.values()[i].milliseconds()+DenseVolumeSample.values()[i+1].milliseconds())/2) {
				break;
			}		
		}
		return DenseVolumeSample.values()[i];
	}

}
