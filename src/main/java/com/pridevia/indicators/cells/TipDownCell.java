/*
 * Fixes the TrendRiskCell level at TIP_DOWN_LEVEL for the given period.
 */
package com.pridevia.indicators.cells;

public class TipDownCell extends TrendRiskCell {
	public TipDownCell(int period) {
		super(period, TIP_DOWN_LEVEL);
	}
}
