/*
 * Gives the standard deviation of the last period values, with NaN until the window fills. When an
 * average cell is supplied, the deviation is measured about that cell's value instead of the
 * queue's own mean.
 */
package com.pridevia.indicators.cells;

import com.pridevia.indicators.AdvanceableIndicatorCell;
import com.pridevia.indicators.queues.SquareQueue;

public class StandardDeviationCell extends AbstractIndicatorCell {
	
	private final int period;
	private final AdvanceableIndicatorCell averageCell;
	private SquareQueue queue;
	
	public StandardDeviationCell(int period) {
		this(period, null);
	}
	
	public StandardDeviationCell(int period, AdvanceableIndicatorCell averageCell) {
		this.period = period;
		this.averageCell = averageCell;
	}

	protected void doInitInstance() {
		queue = registerAdvanceable(new SquareQueue(period));
		if (averageCell != null) {
			registerAdvanceable(averageCell);
		}
	}

	protected double doUpdate(double value) {
		double avg = 0;
		// The average cell gets every value, warm-up included, so it has seen the same history as
		// the queue when a deviation is first computed.
		if (averageCell != null) {
			avg = averageCell.update(value);
		}
		queue.setLast(value);
		if (!queue.isFull()) {
			return Double.NaN;
		}
		if (averageCell != null) {
			return queue.getStandardDeviation(avg);
		}
		return queue.getStandardDeviation();
	}
	
	
	
}
