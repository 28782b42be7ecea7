/*
 * Serves one page of SNMP trap messages. Exporter strings become an address array, and messages
 * are fetched through MultilogManager and linked to alarm events. When names are requested,
 * exporter hostnames are resolved on a single-thread executor while OID and variable-binding names
 * are translated on the calling thread, and results reach the client with JPA proxies removed. Any
 * exception yields an unsuccessful response, and the entity manager and executor are both handed
 * back in finally.
 */
package rs.zendenix.icmynet.multilog.server.trap;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import javax.persistence.EntityManager;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import rs.zendenix.icmynet.common.address.IPAddress;
import rs.zendenix.icmynet.jobs.server.concurrent.ExecutorFactory;
import rs.zendenix.icmynet.jobs.server.whois.batch.IpAddressesResolverJob;
import rs.zendenix.icmynet.manager.EntityManagerProvider;
import rs.zendenix.icmynet.manager.JpaUtils;
import rs.zendenix.icmynet.manager.multilog.LocalAddressManager;
import rs.zendenix.icmynet.manager.multilog.MultilogManager;
import rs.zendenix.icmynet.manager.multilog.MultilogManagerImpl;
import rs.zendenix.icmynet.manager.multilog.OIDTranslator;
import rs.zendenix.icmynet.model.multilog.SnmpTrapMessage;
import rs.zendenix.icmynet.multilog.client.commands.GetTrapMessagesCommand;
import rs.zendenix.icmynet.multilog.client.commands.GetTrapMessagesResponse;
import rs.zendenix.icmynet.multilog.server.EventlogAlarmUtils;
import rs.zendenix.icmynet.view.framework.server.rpc.CommandHandler;

public class GetTrapMessagesHandler implements CommandHandler<GetTrapMessagesCommand, GetTrapMessagesResponse> {
    /**
     * This is the time limit, in milliseconds, handed to IpAddressesResolverJob for resolving the
     * exporter addresses.
     */
    private static final long ADDR_RESOLUTION_TIMEOUT_IN_MS = 750;
    private static Logger logger = LogManager.getLogger(GetTrapMessagesHandler.class);
    
    public Class<GetTrapMessagesCommand> getCommandClass() {
	return GetTrapMessagesCommand.class;
    }
    
    @Override
    public GetTrapMessagesResponse handle(GetTrapMessagesCommand cmd) {
	GetTrapMessagesResponse response = new GetTrapMessagesResponse();
	EntityManager em = EntityManagerProvider.empInstance.getEmf().createEntityManager();
	// The executor stays null unless names are requested; it is passed to shutdownService in
	// finally either way.
	ExecutorService executorService = null;
	try {
	    MultilogManager mngr = new MultilogManagerImpl();
	    mngr.setEm(em);
	    IPAddress[] exporters = null;
	    // An empty exporter list leaves exporters null, the same as a missing one.
	    if (cmd.getExporters() != null && cmd.getExporters().size() > 0) {
		exporters = new IPAddress[cmd.getExporters().size()];
		for (int i = 0; i < cmd.getExporters().size(); i++) {
		    exporters[i] = LocalAddressManager.get().getIPAddress(cmd.getExporters().get(i));
		}
	    }
	    List<SnmpTrapMessage> result = null;
	    // The check ensures the long debug string is built only when debug logging is enabled.
	    if(logger.isDebugEnabled()) {
		logger.debug(cmd.getTimeframe().getStart() + "-" + cmd.getTimeframe().getEnd() + ", EXP:" + Arrays.toString(exporters) + ", OID: " + cmd.getOids() + ", BIND: " + cmd.getBindings() + " [" + cmd.getStartIndex() + ":" + cmd.getPageSize() + "]");
	    }	
	    // Unlike the syslog reader call, this call takes start index before page size.
	    result = mngr.getSnmpTrapMessages(cmd.getTimeframe().getStart(), cmd.getTimeframe().getEnd(), exporters, cmd.getOids(), cmd.getBindings(), cmd.getStartIndex(), cmd.getPageSize());
	    // Events are attached whether or not names are requested.
	    EventlogAlarmUtils.populateEventsForTrapMessages(result, cmd.getTimeframe());
	    
	    if(null!=result && cmd.isShowNames()){
		Map<IPAddress, List<SnmpTrapMessage>> exporterResolveMap = new HashMap<IPAddress, List<SnmpTrapMessage>>();
		Map<IPAddress,String> forResolution = new HashMap<IPAddress,String>();
		executorService = ExecutorFactory.getFixedThreadPoolExecutor(1);
		//translator
		OIDTranslator translator = new OIDTranslator(em); 
		for (SnmpTrapMessage message : result) {
		    // The map is keyed by address, so each exporter is submitted once for resolution
		    // regardless of its message count; the value is the address's string form.
		    forResolution.put(message.getExporterAddress(), message.getExporterAddress().toString());
		    // Messages are grouped per exporter so that one resolved name can be applied to all of
		    // that exporter's messages.
		    if (exporterResolveMap.containsKey(message.getExporterAddress())) {
			exporterResolveMap.get(message.getExporterAddress()).add(message);
		    } else {
			List<SnmpTrapMessage> list = new LinkedList<SnmpTrapMessage>();
			list.add(message);
			exporterResolveMap.put(message.getExporterAddress(), list);
		    }
		    //add to translator
		    translator.insertOIDName(message.getTrapOid(), message);
		    translator.insertVarBindingNames(message.getVarBindings(), message);
		}
		long start = System.currentTimeMillis();
		//start job
		Future<Map<IPAddress, String>> future = executorService.submit(new IpAddressesResolverJob(forResolution, ADDR_RESOLUTION_TIMEOUT_IN_MS));
		logger.debug("start job: " + (System.currentTimeMillis() - start));
		start = System.currentTimeMillis();
		//translate
		translator.translate();
		logger.debug("translate: " + (System.currentTimeMillis() - start));
		start = System.currentTimeMillis();
		//resolve address names
		Map<IPAddress, String> resolved = future.get();
		logger.debug("wait for job: " + (System.currentTimeMillis() - start));
		start = System.currentTimeMillis();
		// Only addresses returned by the job get a hostname; messages from other exporters keep
		// their existing hostname.
		for (IPAddress ip : resolved.keySet()) {
		    if (exporterResolveMap.containsKey(ip)) {
			for (SnmpTrapMessage msg : exporterResolveMap.get(ip)) {
			    msg.setHostname(resolved.get(ip));
			}
		    }
		}
		logger.debug("set hostnames: " + (System.currentTimeMillis() - start));
		start = System.currentTimeMillis();	
	    }
	    // The client receives the proxy-free list from JpaUtils, not result itself.
	    response.setMessages(JpaUtils.removeProxiesFor(result));
	    response.setSuccess(true);
	} catch (Exception e) {
	    logger.error("Error getting SNMP Trap messages", e);
	    response.setSuccess(false);
	} finally {
	    em.close();
	    // This shuts down the pool created for name resolution; executorService is still null when
	    // names were not requested.
	    ExecutorFactory.shutdownService(executorService);
	}
	return response;
    }
    
}
