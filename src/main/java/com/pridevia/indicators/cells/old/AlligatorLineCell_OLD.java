/*
 * Produces one delayed line. The midpoint of each item's high and low is smoothed by a
 * moving-average cell, and the smoothed value goes into a queue sized by delay. The returned value
 * is the queue's first entry, read before the new value is stored.
 */
package com.pridevia.indicators.cells.old;

import com.pridevia.charting.api.Item;
import com.pridevia.indicators.IndicatorCell;
import com.pridevia.indicators.IndicatorItemCell;
import com.pridevia.indicators.Initializable;
import com.pridevia.indicators.cells.SmoothedMovingAverageCell;
import com.pridevia.indicators.queues.SimpleBoundedQueue;

public class AlligatorLineCell_OLD implements IndicatorItemCell, Initializable
{
	private int pos;
	private int period;
	private int delay;

	private IndicatorCell smmaCell;
	private SimpleBoundedQueue delayQueue;

	public AlligatorLineCell_OLD(int period, int delay)
	{
		this.period = period;
		this.delay = delay;

		initInstance();
	}

	@Override
	public void initInstance()
	{
		// Starts at -1 so that the first initToday makes it 0.
		pos = -1;
		smmaCell = new SmoothedMovingAverageCell(period);
		delayQueue = new SimpleBoundedQueue(delay);
	}

	@Override
	public double initToday(Item item)
	{
		// NaN while pos < period + delay; e.g. period 13 and delay 8 give NaN for the first 21
		// items.
		double result = (++pos < period + delay) ? Double.NaN : delayQueue.getFirst();

		double median = (item.getHigh() + item.getLow()) / 2.0;
		delayQueue.push(smmaCell.initToday(median));

		return result;
	}

	@Override
	public double updateToday(Item item)
	{
		// pos is not advanced here, so the warm-up threshold for the revised item stays the same.
		double result = (pos < period + delay) ? Double.NaN : delayQueue.getFirst();

		double median = (item.getHigh() + item.getLow()) / 2.0;
		delayQueue.setLast(smmaCell.updateToday(median));

		return result;
	}
}
