package com.pridevia.server.trading.listeners;

/**
 * Error callback with no arguments, so the listener gets no error details.
 */
public interface TradingErrorListener {

	/**
	 * Notify about any positions errors
	 */
	void Action();

}
