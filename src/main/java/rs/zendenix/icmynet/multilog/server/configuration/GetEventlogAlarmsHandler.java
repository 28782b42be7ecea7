/*
 * Answers a request for the eventlog alarms with either one page or the full list, along with the
 * total alarm count, then closes its entity manager. Errors set success to false and are logged.
 */
package rs.zendenix.icmynet.multilog.server.configuration;

import java.util.List;

import javax.persistence.EntityManager;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import rs.zendenix.icmynet.manager.EntityManagerProvider;
import rs.zendenix.icmynet.manager.JpaUtils;
import rs.zendenix.icmynet.manager.multilog.MultilogManager;
import rs.zendenix.icmynet.manager.multilog.MultilogManagerImpl;
import rs.zendenix.icmynet.model.login.module.SecurityLevel;
import rs.zendenix.icmynet.model.multilog.EventlogAlarm;
import rs.zendenix.icmynet.multilog.client.commands.GetEventlogAlarmsCommand;
import rs.zendenix.icmynet.multilog.client.commands.GetEventlogAlarmsResponse;
import rs.zendenix.icmynet.view.framework.client.service.aa.SecureMethod;
import rs.zendenix.icmynet.view.framework.server.rpc.CommandHandler;

/**
 * Handler for the GetEventlogAlarmsCommand.
 */
public class GetEventlogAlarmsHandler implements
		CommandHandler<GetEventlogAlarmsCommand, GetEventlogAlarmsResponse> {

	private static Logger logger = LogManager.getLogger(GetEventlogAlarmsHandler.class);
	
	/* (non-Javadoc)
	 * @see rs.zendenix.icmynet.view.framework.server.rpc.CommandHandler#getCommandClass()
	 */
	@Override
	public Class<GetEventlogAlarmsCommand> getCommandClass() {
		return GetEventlogAlarmsCommand.class;
	}

	/**
	 * Handle the request to get the eventlog alarms, paged if the command carries a range request.
	 */
	@Override
	@SecureMethod(SecurityLevel.READ)
	public GetEventlogAlarmsResponse handle(GetEventlogAlarmsCommand cmd) {
		GetEventlogAlarmsResponse response = new GetEventlogAlarmsResponse();
		EntityManager em = EntityManagerProvider.empInstance.getEmf()
				.createEntityManager();
		MultilogManager mm = new MultilogManagerImpl();
		mm.setEm(em);
		try {
			// The full list is always loaded, even when a page is requested, because its size
			// becomes the total count sent with the response.
			List<EventlogAlarm> allAlarmList = mm.findAllEventlogAlarms();
			List<EventlogAlarm> alarmList = null;
			
			if (cmd.getRequest() != null) {

				// Start index and page size come from the request's range and are passed to the
				// paged query unchanged.
				int offset = cmd.getRequest().getRange().getStartIndex();
				int pageSize = cmd.getRequest().getRange().getPageSize();
				alarmList = mm.findAllEventlogAlarmsPaged(offset, pageSize);
			} else {
				alarmList = allAlarmList;
			}

			// Fetch the children
			for (EventlogAlarm ea : alarmList) {
				// The users must be touched here, while the entity manager is still open, because
				// the finally block closes it before the response is used.
				ea.getUsers();
			}

			response.setAlarms(JpaUtils.removeProxiesFor(alarmList));
			// The count is the size of the whole list, not the page. With 45 alarms and a page of
			// 10, the response carries 10 alarms and a count of 45.
			response.setAlarmCount(allAlarmList.size());
			response.setSuccess(true);
		} catch (Exception e) {
			response.setSuccess(false);
			logger.error("Unable to get Eventlog alarms", e);
		} finally {
			em.close();
		}

		return response;
	}

}
