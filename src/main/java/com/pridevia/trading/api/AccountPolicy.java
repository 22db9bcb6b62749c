package com.pridevia.trading.api;

import com.pridevia.charting.api.Item;
import com.pridevia.trading.api.accounts.Account;
import com.pridevia.trading.api.spi.AccountPolicyContext;

import java.io.Serializable;

/**
 * Tool which decides about opening/modification.
 * 
 * @see PositionManagerFactory
 */
public interface AccountPolicy extends Serializable {
	/**
	 * Get the ID of this policy.
	 */
	Object getId();

	/**
	 * An account associated with this policy.
	 */
	Account getAccount();

	/**
	 * Called from framework on open.
	 * 
	 * @param position
	 *            to open
	 * @throws TradingException
	 *             in case of an veto
	 */
	void assertOpen(Position position, Item priceSeries, double price) throws TradingException;

	/**
	 * Called from framework on modification.
	 * 
	 * @param position
	 *            to modify
	 * @throws TradingException
	 *             in case of an veto
	 */
	void assertModify(Position position) throws TradingException;

	/**
	 * Called from framework on order send to the market.
	 * 
	 * @param position
	 *            to send
	 * @throws TradingException
	 *             in case of an veto
	 */
	void assertSend(Position position) throws TradingException;

	/**
	 * Update your account here.
	 */

	void positionUpdate(Position position, Item priceSeries);

	/**
	 * The interface is Serializable, so implementations must keep their fields serializable or
	 * transient, including whatever they keep from the context.
	 */
	void init(AccountPolicyContext context);

	/**
	 * Reports whether init has already been given a context.
	 */
	boolean isInited();
}
