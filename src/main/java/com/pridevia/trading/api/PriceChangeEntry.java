package com.pridevia.trading.api;

/**
 * A position whose price changed.
 */
public class PriceChangeEntry extends ChangeEntry {
	private static final long serialVersionUID = 1L;

	public PriceChangeEntry(Position position) {
		super(position);
	}
}
