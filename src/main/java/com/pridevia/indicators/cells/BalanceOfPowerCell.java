/*
 * Averages (close − open)/(high − low) over the period with a simple moving average.
 */
package com.pridevia.indicators.cells;

import com.pridevia.charting.api.Item;

public class BalanceOfPowerCell extends AbstractIndicatorItemCell {

	private int period;
	private SimpleMovingAverageCell smaCell;

	public BalanceOfPowerCell(int period) {
		this.period = period;
	}
	@Override
	protected void doInitInstance() {
		smaCell = registerAdvanceable(new SimpleMovingAverageCell(period));
	}

	@Override
	protected double doUpdate(Item item) {
		double range = item.getHigh() - item.getLow();
		// A bar with zero range feeds 0 instead of dividing; high 10, low 8, open 8.5, close 9.5
		// feeds 0.5.
		if (range != 0) {
			range = (item.getClose() - item.getOpen())/range;
		}
		return smaCell.update(range);
	}
}
