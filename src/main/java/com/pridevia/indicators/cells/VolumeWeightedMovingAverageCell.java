/*
 * Computes a volume-weighted average over a sliding window of items. Each update feeds price times
 * volume into one queue and volume into another queue of the same capacity, then divides the first
 * sum by the second.
 */
package com.pridevia.indicators.cells;

import com.pridevia.charting.api.CalculationSource;
import com.pridevia.charting.api.Item;
import com.pridevia.indicators.queues.BoundedQueue;

public class VolumeWeightedMovingAverageCell extends AbstractIndicatorItemCell
{
	private final int period;
	private final CalculationSource source;

	private BoundedQueue priceQueue;
	private BoundedQueue volumeQueue;

	public VolumeWeightedMovingAverageCell(int period, CalculationSource source)
	{
		this.period = period;
		this.source = source;
	}

	@Override
	protected double doUpdate(Item item)
	{
		// The price is whatever value the configured source extracts from the item, so one cell
		// class serves any price field.
		priceQueue.setLast(source.get(item) * item.getVolume());
		volumeQueue.setLast(item.getVolume());

		// If every volume in the window is zero, this is 0/0 and yields NaN.
		return priceQueue.getSum() / volumeQueue.getSum();
	}

	@Override
	protected void doInitInstance()
	{
		priceQueue = registerAdvanceable(new BoundedQueue(period));
		volumeQueue = registerAdvanceable(new BoundedQueue(period));
	}
}
