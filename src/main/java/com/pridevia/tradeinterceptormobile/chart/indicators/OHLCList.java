/*
 * Stores bars column-wise in five parallel DoubleLists for open, high, low, close and volume,
 * which stay the same length because items are added only through addOHLCDataItem. Items read back
 * carry the fixed Date(0), since no time is kept.
 */
package com.pridevia.tradeinterceptormobile.chart.indicators;

import com.pridevia.indicators.queues.DoubleList;

import java.util.Date;

public class OHLCList {

    private static final Date NULL_DATE = new Date(0);
    private DoubleList openVals;
    private DoubleList highVals;
    private DoubleList lowVals;
    private DoubleList closeVals;
    private DoubleList volumeVals;

    public OHLCList(int initCapacity) {
        this.openVals = new DoubleList(initCapacity);
        this.highVals = new DoubleList(initCapacity);
        this.lowVals = new DoubleList(initCapacity);
        this.closeVals = new DoubleList(initCapacity);
        this.volumeVals = new DoubleList(initCapacity);
    }

    public int size() {
        // The open list stands for all five because they grow together.
        return openVals.size();
    }

    public void addOHLCDataItem(OHLCDataItem item) {
        openVals.add(item.getOpen());
        highVals.add(item.getHigh());
        lowVals.add(item.getLow());
        closeVals.add(item.getClose());
        // The long volume is stored as its raw bit pattern rather than converted numerically;
        // getVolume reverses this with doubleToLongBits.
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

    public long getVolume(int pos) {
        return Double.doubleToLongBits(volumeVals.get(pos));
    }
}
