package rs.zendenix.icmynet.model.multilog;

import java.util.Date;

/**
 * A message with the time it was received.
 */
public interface HasTime {

	/**
	 * @return the time the message was received
	 */
	Date getTime();
}
