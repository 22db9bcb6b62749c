/*
 * Read-only per-instrument values: contract multiplier, minimum and maximum lot, quote code,
 * take-profit and stop-loss offsets, and leverage.
 */
package com.pridevia.trading.api;

public interface TradingInstrumentInfo {
	public double getContractMultiplier();
	public long getMinLot();
	public long getMaxLot();
	public String getQuoteCode();
	public double getTakeProfitOffset();
	public double getStopLossOffset();
    public double getLeverage();
}
