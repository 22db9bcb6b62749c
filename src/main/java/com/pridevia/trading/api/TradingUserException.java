/*
 * Subtype of TradingException with the same four constructors and no added state;
 * InvalidPositionException extends it.
 */
package com.pridevia.trading.api;

public class TradingUserException extends TradingException {
	private static final long serialVersionUID = 1L;

	public TradingUserException() {
	}

	public TradingUserException(String message, Throwable cause) {
		super(message, cause);
	}

	public TradingUserException(String message) {
		super(message);
	}

	public TradingUserException(Throwable cause) {
		super(cause);
	}


}
