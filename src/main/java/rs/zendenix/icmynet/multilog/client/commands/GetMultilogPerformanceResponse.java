/*
 * Reply carrying multilog performance data in two forms, an XYDataset for charts and a list of
 * MultilogPerformanceSummary rows, each kept separately for syslog messages and for traps. The
 * lists are created lazily, so their getters return null until an add or set call has been made.
 */
package rs.zendenix.icmynet.multilog.client.commands;

import java.util.ArrayList;
import java.util.List;

import rs.zendenix.icmynet.multilog.shared.MultilogPerformanceSummary;
import rs.zendenix.icmynet.view.chart.data.xy.XYDataset;
import rs.zendenix.icmynet.view.framework.client.service.command.Response;

public class GetMultilogPerformanceResponse extends Response {
	private static final long serialVersionUID = 1L;

	// Chart datasets for syslog messages and traps:
	private XYDataset syslogDataset;
	private XYDataset trapDataset;
	// Tabular summaries:
	private List<MultilogPerformanceSummary> syslogTableData;
	private List<MultilogPerformanceSummary> trapTableData;

	public XYDataset getSyslogDataset() {
		return syslogDataset;
	}

	public void setSyslogDataset(XYDataset syslogDataset) {
		this.syslogDataset = syslogDataset;
	}

	public XYDataset getTrapDataset() {
		return trapDataset;
	}

	public void setTrapDataset(XYDataset trapDataset) {
		this.trapDataset = trapDataset;
	}

	public List<MultilogPerformanceSummary> getSyslogTableData() {
		return syslogTableData;
	}

	public void addSyslogTableData(MultilogPerformanceSummary data) {
		if (this.syslogTableData == null) {
			// Created on the first add; after setSyslogTableData, adds append to the list that was
			// passed in.
			this.syslogTableData = new ArrayList<MultilogPerformanceSummary>();
		}
		this.syslogTableData.add(data);
	}

	public void setSyslogTableData(List<MultilogPerformanceSummary> syslogTableData) {
		this.syslogTableData = syslogTableData;
	}

	public List<MultilogPerformanceSummary> getTrapTableData() {
		return trapTableData;
	}

	public void addTrapTableData(MultilogPerformanceSummary data) {
		if (this.trapTableData == null) {
			// Same lazy creation as the syslog list, so two addTrapTableData calls on a fresh
			// response give a list of two rows.
			this.trapTableData = new ArrayList<MultilogPerformanceSummary>();
		}
		this.trapTableData.add(data);
	}

	public void setTrapTableData(List<MultilogPerformanceSummary> trapTableData) {
		this.trapTableData = trapTableData;
	}

}
