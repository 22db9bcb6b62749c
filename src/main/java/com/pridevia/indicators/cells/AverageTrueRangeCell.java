package com.pridevia.indicators.cells;

import com.pridevia.charting.api.Item;

/**
 * The true range is the largest of the following:
 * <ol>
 * <li>Current High less the current Low</li>
 * <li>Current High less the previous Close (absolute value)</li>
 * <li>Current Low less the previous Close (absolute value)</li>
 * </ol>
 */
public class AverageTrueRangeCell extends AbstractIndicatorItemCell {

	private WilderMovingAverageCell maCell;
	private final int period;

	public AverageTrueRangeCell(int period) {
		this.period = period;
	}

	@Override
	protected double doUpdate(Item item) {		
		Item prev = previousItem();
		// The first item has no previous close, so it yields NaN and does not feed the average.
		if (prev == null ) return Double.NaN;
		// Example: high 12, low 10 and previous close 9 give max(2, 3, 1) = 3.
		double res = Math.max(Math.max(item.getHigh()-item.getLow(), Math.abs(item.getHigh()-prev.getClose())), Math.abs(item.getLow()-prev.getClose()));
		return maCell.update(res);		
	}

	@Override
	protected void doInitInstance() {		
		maCell = registerAdvanceable(new WilderMovingAverageCell(period));		
	}

}
