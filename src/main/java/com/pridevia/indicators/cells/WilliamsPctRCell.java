/*
 * Computes Williams %R from the highest high and the lowest low in two period-sized windows,
 * returning NaN until the window is full.
 */
package com.pridevia.indicators.cells;

import com.pridevia.charting.api.Item;
import com.pridevia.indicators.queues.MinMaxQueue;

public class WilliamsPctRCell extends AbstractIndicatorItemCell
{
	private int period;
	private MinMaxQueue queueHigh;
	private MinMaxQueue queueLow;

	public WilliamsPctRCell(int period)
	{
		this.period = period;
	}

	@Override
	protected void doInitInstance()
	{
		queueHigh = registerAdvanceable(new MinMaxQueue(period));
		queueLow = registerAdvanceable(new MinMaxQueue(period));
	}

	@Override
	public double doUpdate(Item item)
	{
		queueHigh.setLast(item.getHigh());
		queueLow.setLast(item.getLow());

		if (!queueLow.isFull())
		{
			return Double.NaN;
		}

		// Gives 0 when the close equals the window high and -100 at the low; e.g. max 110, min 90
		// and close 105 give (5 / 20) * -100 = -25.
		return (queueHigh.getMax() - item.getClose()) / (queueHigh.getMax() - queueLow.getMin()) * -100;
	}
}
