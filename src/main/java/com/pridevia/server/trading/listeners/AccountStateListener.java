package com.pridevia.server.trading.listeners;

import com.pridevia.server.trading.AccountImpl;

/**
 * Interface for updating account state
 * 
 */
public interface AccountStateListener {

	/**
	 * Call this method to notify that account state was updated
	 * @param account
	 */
	void Action(AccountImpl account);

}
