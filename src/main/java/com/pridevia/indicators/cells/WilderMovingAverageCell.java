/*
 * Returns the plain mean of the queue when its size equals period, and otherwise the recursive
 * (previous * (period - 1) + new) / period; e.g. period 3, previous 9 and new 12 give 10.
 */
package com.pridevia.indicators.cells;

import com.pridevia.indicators.queues.BoundedQueue;

public class WilderMovingAverageCell extends AbstractIndicatorCell
{
	private BoundedQueue queue;
	private int period;

	public WilderMovingAverageCell(int period)
	{
		this.period = period;
	}

	@Override
	protected double doUpdate(double newValue)
	{
		queue.setLast(newValue);
		if (queue.size() == period)
		{
			return queue.mean();
		}

		return (previous() * (period - 1) + newValue) / period;
	}

	@Override
	protected void doInitInstance()
	{
		// For period 1 the capacity stays 1, and both branches return newValue itself.
		queue = registerQueue(new BoundedQueue(period != 1 ? (period + 2) : period));
	}
}
