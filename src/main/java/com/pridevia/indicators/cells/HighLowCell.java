/*
 * Rolling maximum, or when high is false rolling minimum, of the last period values.
 */
package com.pridevia.indicators.cells;

import com.pridevia.indicators.queues.MinMaxQueue;

public class HighLowCell extends AbstractIndicatorCell {

	private int period;
	private MinMaxQueue queue;
	/**
	 * Fixed at construction, this flag chooses which extreme doUpdate returns.
	 */
	private boolean high;

	public HighLowCell(int period, boolean high) {
		this.period = period;
		this.high = high;
	}

	@Override
	protected void doInitInstance() {
		queue = registerAdvanceable(new MinMaxQueue(period));
	}

	@Override
	protected double doUpdate(double value) {
		queue.setLast(value);
		if(high)
			return queue.getMax();
		else
			return queue.getMin();
	}
}
