/*
 * Exposes read-only quantity, price and slippage values, returned by Position.getClosureTerms.
 */
package com.pridevia.trading.api;

public interface ClosureTerms {
	double getQuantity();
	double getPrice();
	double getSlippage();
}
