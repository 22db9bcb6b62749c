package com.pridevia.server.trading.listeners;

import com.pridevia.server.trading.msg.TradeEvent;

/**
 * Receives plain trade events; extended events go to TradeEventExtListener instead.
 */
public interface TradeEventListener {

	/**
	 * Call this method when server get trade events
	 * @param event - trade event
	 */
	void onEvent(TradeEvent event);

}
