package com.pridevia.server.trading.listeners;

/**
 * Interface for provide and processing error message from account operation
 * 
 */
public interface AccountErrorListener {

	/**
	 * Notify about account errors
	 * @param msg - error message
	 */
	void Error(String msg);

}
