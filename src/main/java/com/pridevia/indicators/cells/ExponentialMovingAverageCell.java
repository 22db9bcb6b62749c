/*
 * Exponential moving average configured by either a period or a smoothing factor, with the other
 * value derived at init.
 */
package com.pridevia.indicators.cells;

import com.pridevia.indicators.queues.BoundedQueue;

public class ExponentialMovingAverageCell extends AbstractIndicatorCell {
	private int period;
	private double exp;
	private BoundedQueue queue;

	public ExponentialMovingAverageCell(double exp) {
		this.exp = exp;
	}

	public ExponentialMovingAverageCell(int period) {
		this.period = period;
	}

	@Override
	protected void doInitInstance() {
		// period derived from exp = 2 / (period + 1), rounded to nearest
		if (period == 0 && exp != 0d)
			period = (int) ((2 - exp) / exp + 0.5);
		if (exp == 0)
			exp = 2d / (period + 1);
		// Example: exp 0.1 yields period 19 for the queue, and period 9 yields exp 0.2.
		queue = registerQueue(new BoundedQueue(period));
	}

	protected double doUpdate(double value) {
		queue.setLast(value);
		double prev = previous();
		// Until the queue is full, or while the previous output is NaN, the plain mean of the
		// queue is returned as the seed.
		return !Double.isNaN(prev) && queue.isFull() ? prev + exp * (value - prev) : queue.mean();
	}

	public void setExp(double exp) {
		this.exp = exp;
	}

}
