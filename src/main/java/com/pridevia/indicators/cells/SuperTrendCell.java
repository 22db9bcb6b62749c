/*
 * Tracks a SuperTrend line, using bands at the high-low midpoint plus or minus factor times ATR.
 * The line switches to the lower band when the close crosses above it and to the upper band when
 * the close crosses below it. Otherwise the line is pulled inside the bands or held.
 */
package com.pridevia.indicators.cells;

import com.pridevia.charting.api.Item;

public class SuperTrendCell extends AbstractIndicatorItemCell {
	
	private final int period;
	private final double factor;
	private AverageTrueRangeCell atrCell;
	double prevValue;		
	double prevCandidateValue;
	
	public SuperTrendCell(int period, double factor) {
		this.period = period;
		this.factor = factor;
		this.prevCandidateValue = Double.NaN;
	}

	protected void doInitInstance() {		
		atrCell = registerAdvanceable(new AverageTrueRangeCell(period));		
	}

	protected double doUpdate(Item item) {
		// The last candidate becomes prevValue only when the ATR cell reports it has advanced, so
		// updates without an advance keep comparing against the same prior line. prevValue starts
		// at 0.0, not NaN.
		if (atrCell.isAdvanced()) {
			prevValue = prevCandidateValue;			
		}
		Item prevItem = previousItem();
		double hl2 = (item.getLow() + item.getHigh()) / 2.d;		
		double atr = atrCell.update(item);
		double up = hl2 + (factor * atr);
		double down = hl2 - (factor * atr);
		double candidateValue = down;
		//fall back to the lower band when no previous value exists
		double lastValue = prevValue;
		if (Double.isNaN(lastValue)) {
			lastValue = down;
		}
		if (item.getClose() > lastValue && prevItem.getClose() <= lastValue) {
			candidateValue = down;
		}					
		else if (item.getClose() < lastValue && prevItem.getClose() >= lastValue)	{		
			candidateValue = up;
		}			
		else if (lastValue < down) {
			candidateValue = down;
		}
		else if (lastValue > up) {
			candidateValue = up;
		}									
		else {
			candidateValue = lastValue;
		}
		prevCandidateValue = candidateValue;				
		return candidateValue;				
	}
	
}
