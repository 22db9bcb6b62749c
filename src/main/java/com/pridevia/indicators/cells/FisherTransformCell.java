/*
 * Fisher transform of the bar midpoint's position within the period's high-low range, with both
 * the normalised value and the output blended with their previous values.
 */
package com.pridevia.indicators.cells;

import com.pridevia.charting.api.Item;
import com.pridevia.indicators.queues.MinMaxQueue;
import com.pridevia.indicators.queues.SimpleBoundedQueue;

public class FisherTransformCell extends AbstractIndicatorItemCell {

	private MinMaxQueue maxHighQueue;
	private MinMaxQueue minLowQueue;
	private SimpleBoundedQueue vals;
	private int period;

	public FisherTransformCell(int period) {
		this.period = period;
	}

	@Override
	protected void doInitInstance() {
		maxHighQueue = registerAdvanceable(new MinMaxQueue(period));
		minLowQueue = registerAdvanceable(new MinMaxQueue(period));
		vals = registerAdvanceable(new SimpleBoundedQueue(2));
		// Seeding the value queue and the output with 0 gives the first update a prior value to
		// blend with.
		vals.fill(0d);
		setLast(0d);
	}

	@Override
	protected double doUpdate(Item item) {
		double high = item.getHigh();
		double low = item.getLow();
		maxHighQueue.setLast(high);
		minLowQueue.setLast(low);
		double maxHigh = maxHighQueue.getMax();
		double minLow = minLowQueue.getMin();
		// The position in the range is centred to −0.5..0.5, scaled by 0.66 and added to 0.67 of
		// the previous value; a flat range counts as the centre.
		double val_i = ((maxHigh == minLow ? 0.5d : ((high + low) / 2 - minLow) / (maxHigh - minLow)) - 0.5d) * 0.66 + vals.first() * 0.67;
		double prev = previous();
		double ret = Math.log((val_i + 1d) / (1d - val_i));
		if (!Double.isNaN(prev))
			ret = 0.5d * ret + 0.5d * prev;
		vals.setLast(val_i);
		return ret;
	}

}
