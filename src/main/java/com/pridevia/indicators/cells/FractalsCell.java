/*
 * Marks a fractal with 1 or −1 when the middle item from getItems has a strictly highest high or
 * lowest low, otherwise NaN.
 */
package com.pridevia.indicators.cells;

import com.pridevia.charting.api.Item;

import java.util.List;

public class FractalsCell extends AbstractIndicatorItemCell {

	private int period;

	public FractalsCell(int period) {
		this.period = period;
	}

	@Override
	protected int getResultQueueBound() {
		return 2 * period + 1;
	}

	@Override
	protected double doUpdate(Item item) {
		List<Item> l = getItems();
		if (l.size() < getResultQueueBound())
			return Double.NaN;
		boolean max = true;
		boolean min = true;
		// Example: period 2 needs 5 items, and the middle index is 2; a bar that is both the
		// strict high and the strict low returns 1.
		int idx = l.size() / 2;
		double high = l.get(idx).getHigh();
		double low = l.get(idx).getLow();
		for (int i = 0; i < l.size(); i++) {
			if (i == idx)
				continue;
			max = max && l.get(i).getHigh() < high;
			min = min && l.get(i).getLow() > low;
			if (!max && !min)
				return Double.NaN;
		}
		return max ? 1 : -1;
	}

	@Override
	protected void doInitInstance() {
	}

}
