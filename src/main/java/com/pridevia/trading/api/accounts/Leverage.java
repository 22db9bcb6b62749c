package com.pridevia.trading.api.accounts;

import java.io.Serializable;

/**
 * A leverage as the margin share of a position's value (0.01 is 1:100) with the text shown for
 * it.
 */
public class Leverage implements Serializable {
	private static final long serialVersionUID = 1L;

	/** 1:50, the first leverage offered */
	public static final Leverage DEFAULT_LEVERAGE = new Leverage(0.02, "1:50");

	private final double value;
	public final String description;

	public Leverage(double value, String description) {
		this.value = value;
		this.description = description;
	}

	public double getValue() {
		return value;
	}

	@Override
	public String toString() {
		return description;
	}
}
