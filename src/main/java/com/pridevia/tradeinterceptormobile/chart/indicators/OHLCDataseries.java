package com.pridevia.tradeinterceptormobile.chart.indicators;

import com.pridevia.rfp.connection.clientsdk.HistoryTickItem;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Date;
import java.util.RandomAccess;

/**
 * A List view over a replaceable ArrayList of ticks. Every per-item accessor goes through get(),
 * so an index outside 0..size()-1 throws.
 */
public class OHLCDataseries extends AbstractList<HistoryTickItem> implements Serializable, RandomAccess {

    private static final long serialVersionUID = -1496986929292955415L;

    private String name;

    ArrayList<HistoryTickItem> list;

    public OHLCDataseries(String name) {
        this.name = name;

        list = new ArrayList<>(0);
    }

    /**
     * Returns the number of items in the series.
     *
     * @return The number of items in the series.
     */
    public int getItemCount() {
        return size();
    }

    /**
     * Returns the number of items in the wrapped list.
     *
     * @return The number of items.
     */
    @Override
    public int size() {
        return list.size();
    }

    /**
     * Returns the item at the specified index.
     * Note that if the index is outside the available range, this method
     * will throw an IndexOutOfBoundsException.
     *
     * @param index the index.
     *
     * @return The item.
     */
    @Override
    public HistoryTickItem get(int index) {
        return list.get(index);
    }

    public String getName() {
        return name;
    }

    public OHLCDataItem getOHLCDataItem(int i) {
        // Builds a new item on every call, so changes to the returned item never reach the tick.
        return new OHLCDataItem(getTime(i), getOpen(i), getHigh(i), getLow(i), getClose(i), getVolume(i));
    }

    private Date getTime(int i) {
        return get(i).getTime();
    }

    public double getOpen(int i) {
        return get(i).getOpen();
    }

    public double getHigh(int i) {
        return get(i).getHigh();
    }

    public double getLow(int i) {
        return get(i).getLow();
    }

    public double getClose(int i) {
        return get(i).getClose();
    }

    public long getVolume(int i) {
        return get(i).getVolume();
    }

    public void updateArrays(ArrayList<HistoryTickItem> list) {
        // Keeps the caller's list by reference, not a copy. Size and items follow that list at
        // once, including later changes the caller makes to it.
        this.list = list;
    }

    @Override
    public boolean equals(Object x) {
        // NULL CHECK
        if (x == null) {
            return false;
        }
        if (x == this) {
            return true;
        } else {
            // Two series are equal only when they share the very same backing list instance. Equal
            // contents in separate lists do not count.
            return x instanceof OHLCDataseries && list == ((OHLCDataseries)x).list;
        }
    }

    public int getSeriesCount() {
        return 1;
    }

    public Comparable<Object> getSeriesKey(int series) {
        return null;
    }
}
