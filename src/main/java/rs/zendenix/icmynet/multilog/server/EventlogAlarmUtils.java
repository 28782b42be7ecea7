package rs.zendenix.icmynet.multilog.server;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.EntityManager;

import rs.zendenix.icmynet.common.criterion.CriterionFactory;
import rs.zendenix.icmynet.manager.EntityManagerProvider;
import rs.zendenix.icmynet.manager.event.EventManager;
import rs.zendenix.icmynet.manager.event.EventManagerImpl;
import rs.zendenix.icmynet.manager.event.EventQueryParameters;
import rs.zendenix.icmynet.manager.event.EventQueryResult;
import rs.zendenix.icmynet.model.event.Event;
import rs.zendenix.icmynet.model.filter.Criterion;
import rs.zendenix.icmynet.model.filter.provider.AbstractValueProvider;
import rs.zendenix.icmynet.model.multilog.AlarmSummary;
import rs.zendenix.icmynet.model.multilog.EventlogAlarmType;
import rs.zendenix.icmynet.model.multilog.HasEvents;
import rs.zendenix.icmynet.model.multilog.HasTime;
import rs.zendenix.icmynet.model.multilog.SnmpTrapMessage;
import rs.zendenix.icmynet.model.multilog.SyslogMessage;
import rs.zendenix.icmynet.multilog.syslog.SyslogAlarmValueProvider;
import rs.zendenix.icmynet.multilog.trap.TrapAlarmValueProvider;
import rs.zendenix.icmynet.view.commons.util.state.Timeframe;

public class EventlogAlarmUtils {

	/**
	 * Populates eventlog ALARMS in SyslogMessages  
	 * @param smList in memory SyslogMessage objects
	 * @param tf Timeframe to be used when searching for events
	 */
    public static void populateEventsForSyslogMessages(List<SyslogMessage> smList, Timeframe tf)
    {
    	doPopulateEvents(smList, tf, EventlogAlarmType.SYSLOG, SyslogAlarmValueProvider.getInstance());
    }

	/**
	 * Populates eventlog ALARMS in SnmpTrapMessages  
	 * @param stList in memory SnmpTrapMessage objects
	 * @param tf Timeframe to be used when searching for events
	 */
	public static void populateEventsForTrapMessages(List<SnmpTrapMessage> stList, Timeframe tf)
	{
		doPopulateEvents(stList, tf, EventlogAlarmType.SNMP_TRAP, TrapAlarmValueProvider.getInstance());
	}
	
	/**
	 * Generic method to populate events for the given list and sets the event information in the given list's elements
	 * @param <T> The generic type of the input and output collection
	 * @param messageList The list
	 * @param tf Timeframe to be used when searching for events
	 * @param alarmType type of requested event
	 * @param valueProvider The Value provider that provides the values for the conditions
	 */
	private static <T extends HasTime & HasEvents> void doPopulateEvents(List<T> messageList, Timeframe tf, EventlogAlarmType alarmType,
			AbstractValueProvider<String, T> valueProvider) 
	{
    	// This EntityManager belongs to this call and is closed in finally, even when the query
    	// throws.
    	EntityManager em = EntityManagerProvider.empInstance.getEmf().createEntityManager();
		try {
			EventManager eventManager = new EventManagerImpl();
			eventManager.setEm(em);
			
			EventQueryParameters parameters = prepareParameters(tf, alarmType);
			// One query over the whole timeframe is shared by all messages, so each message is
			// compared with every event of that range.
			EventQueryResult queryResults = eventManager.queryEvents(parameters);
			
			// Every message gets a fresh summary and a fresh key set, so setEvents always receives
			// an AlarmSummary, empty when nothing matches.
			for(T message : messageList) {
				// event source descriptors already counted
		    	Set<String> counted = new HashSet<String>();
				// summary for alarm
				AlarmSummary summ = new AlarmSummary();
				message.setEvents(summ);
				// time of the message
				Date messageTime = message.getTime();
				for (Event event : queryResults.getEvents()) {
					String key = event.getSourceIP().toString()+event.getActivatorDescription();
					// The break relies on the events arriving sorted by start time, as requested
					// in prepareParameters. With any other order, events after the first one that
					// starts later than the message would be silently skipped.
					if (event.getStartTime().after(messageTime)) {
						// ordered event list - no need to continue
						break;
					}
					// A key is added only after its criterion matched, so an event from the same
					// source and activator is still evaluated when an earlier one did not match.
					// Only the first match per key is counted.
					if (counted.contains(key)) {
						continue;
					}
					// An event counts only if it started at or before the message time and ended
					// at or after it, or is still open.
					if (!endTimeFits(messageTime, event)) {
						continue;
	    			}
					evalAndCountEvent(message, counted, summ, event, key, valueProvider);
				}
			}
		} finally {
			em.close();
		}
	}

	/**
	 * Prepares event query parameters
	 */
	private static EventQueryParameters prepareParameters(Timeframe tf, EventlogAlarmType alarmType) {
		EventQueryParameters parameters = new EventQueryParameters();
		parameters.setStartTime(tf.getStart());
		parameters.setEndTime(tf.getEnd());
		// Only events of the eventlog module whose category equals the alarm type's enum name are
		// fetched.
		parameters.setFilterByModule("eventlog");
		parameters.setFilterByCategory(alarmType.name());
		parameters.setSortDirection(1);
		return parameters;
	}
	
	/**
	 * Checks whether the endtime of the event fits the time of the message
	 * @param messageTime the time of the message
	 * @param event the event 
	 * @return true if the event is still running (has no end time) or ended at or after the message time, otherwise false
	 */
	private static boolean endTimeFits(Date messageTime, Event event) {
		// event which has no endtime belongs for sure to timeframe
		return event.getEndTime() == null || !event.getEndTime().before(messageTime);
	}
	
	/**
	 * Evaluate criterion for event and count event
	 */
	private static void evalAndCountEvent(HasTime message, Set<String> counted, AlarmSummary summ, Event event, String key,
			AbstractValueProvider valueProvider) {
		// The criterion is built again from the event's condition for every message and event
		// pair.
		Criterion c = CriterionFactory.create(event.getActivatorCondition());
		if (c.eval(message, valueProvider)) {
			counted.add(key);
			summ.addEvent(event);
		}
	}
	
	
}
