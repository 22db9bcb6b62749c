/*
 * Builds a HistoryItem from close time, four prices and volume.
 */
package com.pridevia.quotepump.compress;

public interface ItemFactory
{
    HistoryItem createHistoryItem(long closeTime, double open, double high, double low, double close, long volume);
}
