/*
 * Returns the sum of the last period values with no NaN warm-up, so a partial window is summed as
 * it stands.
 */
package com.pridevia.indicators.cells;

import com.pridevia.indicators.queues.BoundedQueue;

public class SumCell extends AbstractIndicatorCell {
	
	private int period;
	private BoundedQueue queue;
	
	public SumCell(int period) {
		this.period = period;
	}

	protected void doInitInstance() {
		queue = registerQueue(new BoundedQueue(period));
	}
	
	protected double doUpdate(double value) {	
		queue.setLast(value);
		return queue.getSum();			
	}	
}
