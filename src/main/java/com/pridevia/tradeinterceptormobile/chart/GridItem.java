/*
 * Holds a count of inner items, which is 1 unless another count is given.
 */
package com.pridevia.tradeinterceptormobile.chart;

public class GridItem {
	private int innerItems;

	public GridItem() {
		this.innerItems = 1;
	}
	
	public GridItem(int innerItems) {
		this.innerItems = innerItems;
	}

	public int getInnerItems() {
		return innerItems;
	}

	public void setInnerItems(int innerItems) {
		this.innerItems = innerItems;
	}
}
