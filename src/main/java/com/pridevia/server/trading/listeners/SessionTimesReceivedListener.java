package com.pridevia.server.trading.listeners;

import com.pridevia.server.trading.msg.ti.SessionTimesMessage;
import com.pridevia.server.trading.msg.tt.TTSessionTimes;

/**
 * Notify when server get session times
 * 
 */
public interface SessionTimesReceivedListener {

	/**
	 * Call when you get ti session times
	 * @param message
	 */
	void onTISessionTime(final SessionTimesMessage message);

	/**
	 * Call when you get tt session times
	 * @param message
	 */
	void onTTSessionTime(final TTSessionTimes message);

}
