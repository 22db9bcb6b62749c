package com.pridevia.indicators.cells;

import com.pridevia.charting.api.Item;

/**
 * Moving average of the range (high less low) of each item,
 * using the average kind given by the factory.
 */
public class AverageRangeCell extends AbstractIndicatorItemCell {

	private AbstractIndicatorCell average;
	private int period;
	private com.pridevia.indicators.cells.AverageFactory averageFactory;

	public AverageRangeCell(int period, AverageFactory averageFactory) {
		this.period = period;
		this.averageFactory = averageFactory;
	}

	@Override
	protected double doUpdate(Item item) {		
		// abs keeps the range non-negative even if high is below low.
		double hl = Math.abs(item.getHigh() - item.getLow());
		return average.update(hl);		
	}

	@Override
	protected void doInitInstance() {
		// Registered so the average advances with this cell.
		average = registerAdvanceable(averageFactory.newCell(period));
	}

}
