/*
 * Keeps the last two points to get each step's rise or fall, and stores rises and falls in
 * separate queues over the period. It returns 100 times their net sum over their total sum.
 */
package com.pridevia.indicators.cells;

import com.pridevia.indicators.queues.BoundedQueue;
import com.pridevia.indicators.queues.SimpleBoundedQueue;

/**
 * Calculates Chande Momentum Oscillator.
 */
public class CMOCell extends AbstractIndicatorCell {
	private BoundedQueue upQueue;
	private BoundedQueue downQueue;
	private SimpleBoundedQueue queue;
	private int period;

	public CMOCell(int period) {
		super();
		this.period = period;
	}

	@Override
	public void doInitInstance() {
		upQueue = registerQueue(new BoundedQueue(period));
		downQueue = registerQueue(new BoundedQueue(period));
		queue = registerQueue(new SimpleBoundedQueue(2));
		// With NaN as the previous point, both comparisons are false, so the first point records
		// neither a rise nor a fall.
		queue.fill(Double.NaN);
	}

	@Override
	protected double doUpdate(double point) {
		queue.setLast(point);
		double first = queue.first();
		double last = queue.last();
		if (last > first) {
			upQueue.setLast(last - first);
			downQueue.setLast(0);
		} else if (last < first) {
			downQueue.setLast(first - last);
			upQueue.setLast(0);
		} else {
			downQueue.setLast(0);
			upQueue.setLast(0);
		}
		double sumUp = upQueue.getSum();
		double sumDown = downQueue.getSum();
		// Example: rises summing to 6 and falls to 2 give 4*100/8 = 50; a flat window gives 0/0,
		// which is NaN.
		return (sumUp - sumDown)*100/(sumUp + sumDown);
	}

}
