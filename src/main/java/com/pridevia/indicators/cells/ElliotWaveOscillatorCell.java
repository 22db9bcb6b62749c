/*
 * Elliott wave oscillator: a short simple average of the median price minus a long one.
 */
package com.pridevia.indicators.cells;

import com.pridevia.charting.api.Item;

public class ElliotWaveOscillatorCell extends AbstractIndicatorItemCell {

	private SimpleMovingAverageCell shortSMA;
	private SimpleMovingAverageCell longSMA;
	private int shortPeriod;
	private int longPeriod;

	public ElliotWaveOscillatorCell(int shortPeriod, int longPeriod) {
		this.shortPeriod = shortPeriod;
		this.longPeriod = longPeriod;
	}

	@Override
	protected double doUpdate(Item item) {
		// Median price: a high of 12 and a low of 10 give 11, which feeds both averages.
		double median = (item.getHigh() + item.getLow()) / 2;
		return shortSMA.update(median) - longSMA.update(median);
	}

	@Override
	protected void doInitInstance() {
		shortSMA = registerAdvanceable(new SimpleMovingAverageCell(shortPeriod));
		longSMA = registerAdvanceable(new SimpleMovingAverageCell(longPeriod));
	}
}
