/*
 * Computes a weighted moving average by dividing the weighted queue's sum by a fixed divisor,
 * which is computed once at instance initialisation.
 */
package com.pridevia.indicators.cells;

import com.pridevia.indicators.queues.WeightedQueue;

public class WeightedMovingAverageCell extends AbstractIndicatorCell
{
	private int period;

	private WeightedQueue queue;	
	private double denom;
	
	public WeightedMovingAverageCell(int period)
	{
		this.period = period;
	}

	@Override
	public void doInitInstance()
	{
		// Equals 1 + 2 + ... + period, e.g. 10 for period 4.
		denom = period * (period + 1) / 2.0;

		queue = registerQueue(new WeightedQueue(period));
	}

	@Override
	protected double doUpdate(double newValue)
	{
		queue.setLast(newValue);
		return queue.getWeightedSum() / denom;
	}
}
