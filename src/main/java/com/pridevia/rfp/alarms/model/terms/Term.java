package com.pridevia.rfp.alarms.model.terms;

import com.pridevia.charting.api.Request;
import com.pridevia.rfp.alarms.model.DataAccess;

import java.io.Serializable;

/**
 * A side of an alarm condition; its type tells which subclass it is.
 */
public abstract class Term implements DataAccess, Serializable {
	private static final long serialVersionUID = 1L;

	public enum TermType {
		PRICE, CONSTANT, EASY_INDICATOR, RSI
	}

	private final TermType type;
	private Request request;

	protected Term(TermType type) {
		this.type = type;
	}

	public TermType getType() {
		return type;
	}

	@Override
	public Request getRequest() {
		return request;
	}

	public void setRequest(Request request) {
		this.request = request;
	}

	/**
	 * Integer.MIN_VALUE marks an int that was never given, so it may not be set as a value.
	 */
	protected static void assertNotInitializedInt(int value) {
		if (value == Integer.MIN_VALUE) {
			throw new IllegalArgumentException("value not initialized");
		}
	}
}
