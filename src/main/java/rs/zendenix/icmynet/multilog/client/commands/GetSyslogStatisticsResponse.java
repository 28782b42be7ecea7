/*
 * Gathers syslog statistics: per-severity chart series, per-severity and per-exporter totals,
 * exporter names and a dense volume sample. The add methods build these up one value at a time,
 * creating a series or starting a total at zero when a key is first seen, while the setters
 * replace a whole map. The constructor creates all four maps but leaves the dense volume sample
 * null.
 */
package rs.zendenix.icmynet.multilog.client.commands;

import java.util.HashMap;

import rs.zendenix.icmynet.common.address.IPAddress;
import rs.zendenix.icmynet.multilog.shared.DenseVolumeSample;
import rs.zendenix.icmynet.view.chart.data.xy.XYDatapoint;
import rs.zendenix.icmynet.view.chart.data.xy.XYSeries;
import rs.zendenix.icmynet.view.framework.client.service.command.Response;

public class GetSyslogStatisticsResponse extends Response{
	private static final long serialVersionUID = 1L;

	private HashMap<Integer,XYSeries> series;
	private HashMap<Integer,Long> severities;
	private HashMap<IPAddress,Long> exporters;
	private HashMap<IPAddress,String> exporterNames;
	private DenseVolumeSample denseVolumeSample;
	
	
	public GetSyslogStatisticsResponse(){
		series = new HashMap<Integer, XYSeries>();
		severities = new HashMap<Integer, Long>();
		exporters = new HashMap<IPAddress, Long>();
		exporterNames = new HashMap<IPAddress, String>();
	}
	
	/**
	 * @return the series
	 */
	public HashMap<Integer, XYSeries> getSeries() {
		return series;
	}
	
	public void addToSeries(Integer severity, XYDatapoint datapoint){
		// A severity with no series yet gets a new XYSeries built from that severity, stored
		// before the datapoint is added, so later calls reuse it.
		XYSeries current = series.get(severity);
		if(current==null){
			current = new XYSeries(severity);
			series.put(severity, current);
		}
		
		current.addValue(datapoint);
	}

	/**
	 * @param series the series to set
	 */
	public void setSeries(HashMap<Integer, XYSeries> series) {
		this.series = series;
	}

	/**
	 * @return the severities
	 */
	public HashMap<Integer, Long> getSeverities() {
		return severities;
	}
	
	public void addToSeverity(Integer severity, Long value){
		Long current = severities.get(severity);
		// Totals start at zero, so addToSeverity(3, 5L) then addToSeverity(3, 2L) leaves 7 under
		// severity 3; the value must not be null, since it is unboxed.
		if(current==null)current = 0L;
		
		current+=value;
		
		severities.put(severity, current);
	}

	/**
	 * @param severities the severities to set
	 */
	public void setSeverities(HashMap<Integer, Long> severities) {
		this.severities = severities;
	}

	/**
	 * @return the exporters
	 */
	public HashMap<IPAddress, Long> getExporters() {
		return exporters;
	}
	
	public void addToExporter(IPAddress exporter, Long value){
		Long current = exporters.get(exporter);
		// Same summing as addToSeverity, keyed by exporter address.
		if(current==null)current = 0L;
		
		current+=value;
		
		exporters.put(exporter, current);
	}

	/**
	 * @param exporters the exporters to set
	 */
	public void setExporters(HashMap<IPAddress, Long> exporters) {
		this.exporters = exporters;
	}

	/**
	 * @return the exporterNames
	 */
	public HashMap<IPAddress, String> getExporterNames() {
		return exporterNames;
	}
	
	public void addExporterName(IPAddress exporter, String name){
		// A later name for the same exporter replaces the earlier one.
		exporterNames.put(exporter, name);
	}

	/**
	 * @param exporterNames the exporterNames to set
	 */
	public void setExporterNames(HashMap<IPAddress, String> exporterNames) {
		this.exporterNames = exporterNames;
	}
	
	public DenseVolumeSample getDenseVolumeSample() {
		return denseVolumeSample;
	}

	public void setDenseVolumeSample(DenseVolumeSample denseVolumeSample) {
		this.denseVolumeSample = denseVolumeSample;
	}

}
