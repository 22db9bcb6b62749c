package com.pridevia.server.trading.listeners;

import com.pridevia.server.trading.msg.TradingProviderObj;

/**
 * Callback for the response to a trading providers request, carrying the providers info.
 */
public interface TradingProviderListener {

	/**
	 * Call this method if trading plugin get response on trading providers request
	 * @param obj - trading providers info
	 */
	void onTradingProviderReceived(TradingProviderObj obj);

}
