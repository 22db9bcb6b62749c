package com.pridevia.trading.api.accounts;

import com.pridevia.trading.api.TradingException;

/**
 * Thrown when an account cannot be created or removed.
 */
public class AccountException extends TradingException {
	private static final long serialVersionUID = 1L;

	public AccountException(String message) {
		super(message);
	}
}
