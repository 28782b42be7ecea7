/*
 * Serves one page of syslog messages for a filter. The command's exporters, severities and
 * facilities are normalised and the messages are read through SyslogElasticReader. The messages
 * are then optionally labelled with exporter hostnames, linked to alarm events, and stripped of
 * JPA proxies before being returned. Any exception turns into an unsuccessful response with a
 * generic filter-related message, and the entity manager opened at the start is closed in finally.
 */
package rs.zendenix.icmynet.multilog.server.syslog;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

import javax.persistence.EntityManager;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import rs.zendenix.icmynet.common.address.IPAddress;
import rs.zendenix.icmynet.manager.EntityManagerProvider;
import rs.zendenix.icmynet.manager.JpaUtils;
import rs.zendenix.icmynet.manager.multilog.LocalAddressManager;
import rs.zendenix.icmynet.manager.multilog.MultilogManager;
import rs.zendenix.icmynet.manager.multilog.MultilogManagerImpl;
import rs.zendenix.icmynet.manager.multilog.SyslogElasticReader;
import rs.zendenix.icmynet.model.multilog.SyslogMessage;
import rs.zendenix.icmynet.multilog.client.commands.GetSyslogMessagesCommand;
import rs.zendenix.icmynet.multilog.client.commands.GetSyslogMessagesResponse;
import rs.zendenix.icmynet.multilog.server.EventlogAlarmUtils;
import rs.zendenix.icmynet.multilog.server.IPAddressNameResolver;
import rs.zendenix.icmynet.view.framework.server.rpc.CommandHandler;

public class GetSyslogMessagesHandler implements CommandHandler<GetSyslogMessagesCommand, GetSyslogMessagesResponse>{

	private static Logger logger = LogManager.getLogger(GetSyslogMessagesHandler.class);

	public Class<GetSyslogMessagesCommand> getCommandClass() {
		return GetSyslogMessagesCommand.class;
	}

	@Override
	public GetSyslogMessagesResponse handle(GetSyslogMessagesCommand cmd) {
		GetSyslogMessagesResponse response = new GetSyslogMessagesResponse();

		EntityManager em = EntityManagerProvider.empInstance.getEmf().createEntityManager();
		try {
			MultilogManager mngr = new MultilogManagerImpl();
			mngr.setEm(em);

			List<SyslogMessage> result = null;

			List<IPAddress> exporters = null;
			// An empty exporter list becomes null, the same as a missing one. Each entry is
			// converted through LocalAddressManager in its original order, and severities and
			// facilities follow the same null-for-empty rule.
			if(cmd.getExporters()!=null && cmd.getExporters().size()>0) {
				exporters = new LinkedList<IPAddress>();
				for(int i=0;i<cmd.getExporters().size();i++) {
					exporters.add(LocalAddressManager.get().getIPAddress(cmd.getExporters().get(i)));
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

			logger.debug(cmd.getTimeframe().getStart()+"-"+cmd.getTimeframe().getEnd()+", EXP:"+exporters+", SEV: "+severities+", FAC: "+facilities+", MSG: "+cmd.getText()+" ["+cmd.getStartIndex()+":"+cmd.getPageSize()+"]");
			// In this call, page size precedes start index, the opposite of the order in the debug
			// line above.
			result = new SyslogElasticReader().getSyslogMessages(cmd.getTimeframe().getStart(), cmd.getTimeframe().getEnd(), exporters, severities, facilities, cmd.getText(), cmd.getPageSize(), cmd.getStartIndex(), false);

			if(cmd.getShowNames()) {
				// Addresses are collected into a set first, so each distinct exporter is resolved
				// once even when many messages share it.
				HashSet<IPAddress> ips = new HashSet<>();
				for(SyslogMessage message : result) {
					ips.add(message.getExporterAddress());
				}
				HashMap<IPAddress, String> names = IPAddressNameResolver.resolve(ips);
				// An address absent from the resolver's map gives HashMap.get a null, so that
				// message's hostname is set to null.
				for(SyslogMessage message : result) {
					message.setHostname(names.get(message.getExporterAddress()));
				}
			}

			// Events are attached to every result, whether or not names were requested.
			EventlogAlarmUtils.populateEventsForSyslogMessages(result, cmd.getTimeframe());

			// The client receives the proxy-free list returned by JpaUtils, not result itself.
			response.setMessages(JpaUtils.removeProxiesFor(result));
			response.setSuccess(true);


		}
		catch(Exception e) {
			// Any failure, such as a null timeframe or a reader error, lands here; the user sees
			// only the generic text, and the cause goes to the error log.
			response.setSuccess(false);
			response.setErrorMessage("Unexpected error occured. Please check your filter expressions.");
			logger.error("Error getting Syslog messages", e);
		}
		finally { 
			// The entity manager is closed in finally, so it is released even when the query
			// throws.
			em.close();
		}

		return response;
	}

}
