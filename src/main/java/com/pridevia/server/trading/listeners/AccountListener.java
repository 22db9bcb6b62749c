package com.pridevia.server.trading.listeners;

import com.pridevia.server.trading.AccountImpl;

/**
 * Generic account callback; receives the account the notification concerns.
 */
public interface AccountListener {

	/**
	 * Call this method to notify about the account
	 * 
	 * @param account
	 */
	void Action(AccountImpl account);

}
