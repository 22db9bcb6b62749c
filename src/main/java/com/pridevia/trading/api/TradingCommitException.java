/*
 * TradingException whose attached object is a collection of TradingExceptions, set through
 * setExceptions.
 */
package com.pridevia.trading.api;

import java.util.Collection;

public class TradingCommitException extends TradingException {
	private static final long serialVersionUID = 1L;

	public TradingCommitException(String message) {
		super(message);
	}

	public TradingCommitException setExceptions(Collection<TradingException> exceptions) {
		return (TradingCommitException) super.setObject(exceptions);
	}

	@Override
	public Collection<TradingException> getObject() {
		return (Collection<TradingException>) super.getObject();
	}

	/**
	 * Always throws, so the payload can only be set through setExceptions, which calls
	 * super.setObject directly.
	 */
	@Override
	public TradingException setObject(Object object) {
		throw new UnsupportedOperationException("use setExceptions");
	}

	@Override
	public synchronized TradingCommitException initCause(Throwable cause) {
		return (TradingCommitException) super.initCause(cause);
	}

}
