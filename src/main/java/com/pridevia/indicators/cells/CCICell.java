/*
 * Computes the commodity channel index from typical prices. It keeps period + 1 of them so the
 * oldest can be subtracted out, and gives NaN until the queue is full.
 */
package com.pridevia.indicators.cells;

import com.pridevia.charting.api.CalculationSource;
import com.pridevia.charting.api.Item;
import com.pridevia.indicators.queues.BoundedQueue;

public class CCICell extends AbstractIndicatorItemCell {
	private BoundedQueue priceQueue;
	private int period;
	public CCICell(int period) {
		super();
		this.period = period;
	}

	@Override
	protected void doInitInstance() {
		priceQueue = registerQueue(new BoundedQueue(period + 1));
	}

	@Override
	protected double doUpdate(Item item) {
		double tp = item.getSource(CalculationSource.TYPICAL_PRICE);
		priceQueue.setLast(tp);
		double cci;
		if (priceQueue.isFull()) { 
			int size = priceQueue.size() - 1;
			// Example with period 3 and typical prices 10, 11, 12, 13: the average is (46 − 10)/3
			// = 12 and diff is 1. The mean deviation is 2/3, which scales to 0.01, so the index is
			// 100.
			double average = (priceQueue.getSum() - priceQueue.first())/size;
			double diff = tp - average;
			double dd = 0;
			for(int i = 0; i < size; ++i) {
				dd += Math.abs(average - priceQueue.get(i + 1));
			}
			dd = (dd/size)*0.015;
			cci = diff/dd;
			// A zero deviation with a nonzero diff gives infinity and is reported as 0; zero over
			// zero stays NaN.
			if (Double.isInfinite(cci)) {
				cci = 0;
			}
		} else {
			cci = Double.NaN;
		}
		return cci;
	}
}
