package com.pridevia.indicators.cells;

/**
 * 
 * A simple indicator line of the Alligator
 * 
 *
 */
public class AlligatorLineCell extends AbstractIndicatorCell {

	private SmoothedMovingAverageCell smmaCell;
	private int period;
	private int delay;

	public AlligatorLineCell(int period, int delay) {
		this.period = period;
		this.delay = delay;
	}

	@Override
	protected double doUpdate(double value) {
		smmaCell.update(value);
		int index = smmaCell.getResultQueue().size() - 1 - delay;
		// Gives NaN until the inner result queue holds delay + 1 results.
		return index >= 0 ? smmaCell.getResultQueue().get(index)
				: Double.NaN;
	}

	@Override
	protected void doInitInstance() {
		// The inner result queue keeps delay + 1 results, and at least 2 for previous(). Example:
		// delay 8 keeps 9.
		smmaCell = new SmoothedMovingAverageCell(period) {
			// keep enough results to apply the delay
			@Override
			protected int getResultQueueBound() {
				return Math.max( 2,AlligatorLineCell.this.delay+1);
			}
		};
		registerAdvanceable(smmaCell);
	}

}
