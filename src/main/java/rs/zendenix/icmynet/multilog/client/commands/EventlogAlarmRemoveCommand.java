/*
 * Carries an eventlog alarm from the client in a command whose reply type is
 * EventlogAlarmRemoveResponse; the session-aware constructor also marks it as a write action
 * logged at WARN level.
 */
package rs.zendenix.icmynet.multilog.client.commands;

import rs.zendenix.icmynet.model.multilog.EventlogAlarm;
import rs.zendenix.icmynet.view.framework.client.service.aa.SecureSession;
import rs.zendenix.icmynet.view.framework.client.service.command.Command;

public class EventlogAlarmRemoveCommand extends
	Command<EventlogAlarmRemoveResponse> {

		private static final long serialVersionUID = 1L;

		private EventlogAlarm alarm;
		
		/**
		 * Default constructor.
		 */
	    public EventlogAlarmRemoveCommand() {
	        // Leaves the alarm null and sets neither an action type nor a log level.
	        super();
	    }
		
		/**
		 * Initializing constructor.
		 * 
		 * @param alarm
		 */
	    public EventlogAlarmRemoveCommand(SecureSession session, EventlogAlarm alarm) {
	        super(session);
	        this.alarm = alarm;
	        setActionType(Command.ActionType.WRITE);
	        setLogLevel(Command.LogLevel.WARN);
		}

		/**
		 * @return the alarm
		 */
		public EventlogAlarm getAlarm() {
			return alarm;
		}

		/**
		 * @param alarm the alarm to set
		 */
		public void setAlarm(EventlogAlarm alarm) {
			this.alarm = alarm;
		}

}
