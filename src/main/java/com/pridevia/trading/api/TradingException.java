/*
 * Unchecked base exception that can also carry a single attached object.
 */
package com.pridevia.trading.api;

public class TradingException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public TradingException() {
	}

	public TradingException(String message, Throwable cause) {
		super(message, cause);
	}

	public TradingException(String message) {
		super(message);
	}

	public TradingException(Throwable cause) {
		super(cause);
	}


	private Object object;

	public Object getObject() {
		return object;
	}

	/**
	 * Once an object is set, any later call with a different value throws IllegalStateException,
	 * including a call with null. Returns this for chaining.
	 */
	public TradingException setObject(Object object) {
		if (this.object != null && this.object != object)
			throw new IllegalStateException();
		this.object = object;
		return this;
	}

}
