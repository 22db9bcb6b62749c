package com.pridevia.server.trading;

import com.pridevia.trading.api.TradingException;

/**
 * Thrown when an action does not fit the state of the position it is asked for.
 */
public class InvalidActionException extends TradingException {
	private static final long serialVersionUID = 1L;

	public InvalidActionException(String message) {
		super(message);
	}
}
