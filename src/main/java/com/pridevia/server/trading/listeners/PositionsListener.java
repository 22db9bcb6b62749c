package com.pridevia.server.trading.listeners;

/**
 * Interface for notifying about responses on positions requests
 * 
 */
public interface PositionsListener {

	/**
	 * Call this method if server get response from positions request
	 */
	void Action();

}
