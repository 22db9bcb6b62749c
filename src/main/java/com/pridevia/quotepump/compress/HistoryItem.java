/*
 * Read-only view of one bar: close time, four prices, volume.
 */
package com.pridevia.quotepump.compress;

public interface HistoryItem
{
    long getCloseTime();

    double getOpen();

    double getHigh();

    double getLow();

    double getClose();

    long getVolume();

}
