package com.pridevia.server.trading.listeners;

import com.pridevia.server.trading.AccountImpl;

/**
 * Interface for notify when server get response on account request
 * 
 */
public interface AccountReceivedListener {

	/**
	 * Call this method to notify that server get response on account request with all additional params (balance, etc.)
	 * @param account
	 */
	void Action(AccountImpl account);

}
