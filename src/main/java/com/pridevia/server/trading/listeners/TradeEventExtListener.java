package com.pridevia.server.trading.listeners;

import com.pridevia.server.trading.msg.TradeEventExt;

/**
 * Receives extended trade events; plain TradeEvent objects go to TradeEventListener instead.
 */
public interface TradeEventExtListener {

	/**
	 * Call this method when server get trade events
	 * @param event - trade event
	 */
	void onEvent(TradeEventExt event);

}
