/*
 * Fixes the TrendRiskCell level at TIP_UP_LEVEL for the given period.
 */
package com.pridevia.indicators.cells;

public class TipUpCell extends TrendRiskCell {
	public TipUpCell(int period) {
		super(period, TIP_UP_LEVEL);
	}
}
