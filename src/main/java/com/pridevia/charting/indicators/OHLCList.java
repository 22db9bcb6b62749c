/*
 * Stores OHLC bars as five parallel DoubleLists, one per field; addOHLCDataItem appends to all
 * five together, so an index refers to the same bar in each list. No bar time is stored, so
 * rebuilt items carry a fixed epoch date.
 */
package com.pridevia.charting.indicators;

import com.pridevia.indicators.queues.DoubleList;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;

import java.util.Date;

public class OHLCList {
	/**
	 * This epoch date fills the time slot of rebuilt items because no bar time is kept.
	 */
	private static final Date NULL_DATE = new Date(0);

	private DoubleList openVals;
	private DoubleList highVals;
	private DoubleList lowVals;
	private DoubleList closeVals;
	private DoubleList volumeVals;

	public OHLCList(int initCapacity) {
		openVals = new DoubleList(initCapacity);
		highVals = new DoubleList(initCapacity);
		lowVals = new DoubleList(initCapacity);
		closeVals = new DoubleList(initCapacity);
		volumeVals = new DoubleList(initCapacity);
	}
	/**
	 * The open list stands for all five, since the only add method grows them in step.
	 */
	public int size() {
		return openVals.size();
	}
	public void addOHLCDataItem(OHLCDataItem item) {
		openVals.add(item.getOpen());
		highVals.add(item.getHigh());
		lowVals.add(item.getLow());
		closeVals.add(item.getClose());
		// volume is kept as the raw bits of the long value
		volumeVals.add(Double.longBitsToDouble(item.getVolume()));
	}
	public OHLCDataItem getOHLCDataItem(int pos) {
		return new OHLCDataItem(NULL_DATE, getOpen(pos), getHigh(pos), getLow(pos), getClose(pos), getVolume(pos));
	}
	public double getOpen(int pos) {
		return openVals.get(pos);
	}
	public double getHigh(int pos) {
		return highVals.get(pos);
	}
	public double getLow(int pos) {
		return lowVals.get(pos);
	}
	public double getClose(int pos) {
		return closeVals.get(pos);
	}
	/**
	 * Reverses the bit packing done in addOHLCDataItem to give back the stored volume.
	 */
	public long getVolume(int pos) {
		return Double.doubleToLongBits(volumeVals.get(pos));
	}
}
