/*
 * Presents a list of history tick items as a single OHLC series, reading time, open, high, low,
 * close and volume from the item at a position. updateArrays swaps in a whole new list, and every
 * getter goes through get, so reads always see the most recently supplied list. Equality is by
 * identity of that list, so two series wrapping the same list object are equal even when their
 * names differ.
 */
package com.pridevia.charting.indicators;

import com.pridevia.rfp.connection.clientsdk.HistoryTickItem;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class OHLCDataseries implements Serializable {
	
	private static final long serialVersionUID = -1496986929292955415L;

    private String name;

    /**
     * Starts empty, so any position read before updateArrays makes ArrayList.get throw.
     */
    ArrayList<HistoryTickItem> list;

    public OHLCDataseries(String name) {
        this.name = name;
        list = new ArrayList<HistoryTickItem>(0);
    }

    public int getItemCount() {
        return size();
    }

    public int size() {
        return list.size();
    }

    public String getName() {
        return name;
    }

    /**
     * Takes a snapshot of one position into a new data item, with each getter indexing the list
     * separately.
     */
    public OHLCDataItem getOHLCDataItem(int pos) {
        return new OHLCDataItem(getTime(pos), getOpen(pos), getHigh(pos),
                       getLow(pos), getClose(pos), getVolume(pos));
    }

    private Date getTime(int pos) {
        return get(pos).getTime();
    }

    public int getItemCount(int series) {
        return getItemCount();
    }

    public int getSeriesCount() {
        return 1;
    }

    public Comparable<Object> getSeriesKey(int series) {
        return null;
    }

    public double getOpen(int pos) {
        return get(pos).getOpen();
    }

    private HistoryTickItem get(int pos) {
           return list.get(pos);
       }

    public double getHigh(int pos) {
        return get(pos).getHigh();
    }

    public double getLow(int pos) {
        return get(pos).getLow();
    }

    public double getClose(int pos) {
        return get(pos).getClose();
    }

    public long getVolume(int pos) {
        return get(pos).getVolume();
    }

    /**
     * Keeps the caller's list object itself, so later additions the caller makes are seen here
     * without another call.
     */
    public void updateArrays(ArrayList<HistoryTickItem> list) {
        this.list = list;
    }

    @Override
    public boolean equals(Object x) {
        return (x == this) || (x instanceof OHLCDataseries && list == ((OHLCDataseries)x).list);
    }
}
