/*
 * Hi-lo activator: closes are compared with the previous values of high and low averages to set a
 * swing of 1 or −1. The swing persists until the opposite band is crossed.
 */
package com.pridevia.indicators.cells;

import com.pridevia.charting.api.Item;
import com.pridevia.indicators.queues.SimpleBoundedQueue;

public class HiLoActivatorCell extends AbstractIndicatorItemCell {

	private AverageFactory average;
	private int period;
	private AbstractIndicatorCell highAverage;
	private SimpleBoundedQueue delayQueue;
	private AbstractIndicatorCell lowAverage;
	private SimpleBoundedQueue swings;

	public HiLoActivatorCell(int period, AverageFactory average) {
		this.period = period;
		this.average = average;
	}

	@Override
	protected void doInitInstance() {
		highAverage = registerAdvanceable(average.newCell(period));
		lowAverage = registerAdvanceable(average.newCell(period));
		delayQueue = registerAdvanceable(new SimpleBoundedQueue(2));
		swings = registerAdvanceable(new SimpleBoundedQueue(2));
	}

	@Override
	protected double doUpdate(Item item) {
		highAverage.update(item.getHigh());
		double priorHigh = highAverage.previous();
		lowAverage.update(item.getLow());
		double priorLow = lowAverage.previous();
		delayQueue.setLast(item.getClose());
		// The first bar only seeds the swing with NaN.
		if (swings.size() < 1) {
			swings.setLast(Double.NaN);
			return Double.NaN;
		}
		// buffer is the earlier of the two closes held in the queue.
		double buffer = delayQueue.first();
		double swing = swings.first();
		if (buffer < priorLow)
			swing = -1;
		else if (buffer > priorHigh)
			swing = 1;
		swings.setLast(swing);
		// A swing of 1 returns the negated low average and −1 returns the high average; a still
		// undefined swing gives NaN.
		if (swing == 1)
			return -priorLow;
		else if (swing == -1)
			return priorHigh;
		return Double.NaN;
	}

}
