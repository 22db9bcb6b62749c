/*
 * Defines callbacks for position changes and price changes, each delivered as a batched event. The
 * nested adapter implements both as no-ops, so a subclass can override just one.
 */
package com.pridevia.trading.api;

import java.util.EventListener;

/**
 * Notify on changes about positions/prices.
 * 
 * @see ChangeListenerAdapter
 */
public interface ChangeListener extends EventListener {
	public static class ChangeListenerAdapter implements ChangeListener {
		@Override
		public void positionsChanged(ChangeEvent<ChangeEntry> change) {
		}

		@Override
		public void priceChanged(ChangeEvent<PriceChangeEntry> change) {
		}

	}

	public void positionsChanged(ChangeEvent<ChangeEntry> change);

	public void priceChanged(ChangeEvent<PriceChangeEntry> change);
}
