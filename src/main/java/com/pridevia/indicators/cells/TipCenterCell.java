/*
 * Fixes the TrendRiskCell level at TIP_CENTER_LEVEL for the given period.
 */
package com.pridevia.indicators.cells;

public class TipCenterCell extends TrendRiskCell {
	public TipCenterCell(int period) {
		super(period, TIP_CENTER_LEVEL);
	}
}
