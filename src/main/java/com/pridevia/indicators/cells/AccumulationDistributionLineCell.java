/*
 * Builds a running total by adding each item's volume, weighted by where the close sits in the
 * high-low range, to previous(). Example: high 10, low 6, close 9, volume 100 gives (18-6-10)/4 =
 * 0.5, so 50 is added.
 */
package com.pridevia.indicators.cells;

import com.pridevia.charting.api.Item;

/**
 * Accumulation/Distribution Line (A/D)
 */
public class AccumulationDistributionLineCell extends
		AbstractIndicatorItemCell {
	

	@Override
	protected double doUpdate(Item item) {
		double high = item.getHigh();
		double low = item.getLow();
		
		double prev = previous();
		
		// A bar with equal high and low would divide by zero, so it carries the previous value
		// forward unchanged.
		return (high != low)?prev+item.getVolume()*(item.getClose()*2.0-low-high)/(high-low):prev;
	}

	@Override
	protected void doInitInstance() {
		// init by zero(0)
		setLast(0);
		
	}

}
