/*
 * Detrended price oscillator: subtracts from each value a simple moving average delayed through a
 * queue of period/2 + 2 entries.
 */
package com.pridevia.indicators.cells;

import com.pridevia.indicators.queues.SimpleBoundedQueue;

public class DetrendedPriceOscillatorCell extends AbstractIndicatorCell {

	private AbstractIndicatorCell maCell;
	private int period;
	private SimpleBoundedQueue queue;

	public DetrendedPriceOscillatorCell(int period) {
		this.period = period;
	}

	@Override
	protected void doInitInstance() {
		maCell = registerAdvanceable(new SimpleMovingAverageCell(period));
		queue = registerQueue(new SimpleBoundedQueue(period / 2 + 2));
	}

	@Override
	protected double doUpdate(double value) {
		queue.setLast(maCell.update(value));
		// With period 20 the queue holds 12 averages, and first() is the oldest of them.
		return value - queue.first();
	}
}
