/*
 * Enumerates the chart drawing styles, from NONE through MOUNTAIN.
 */
package com.pridevia.charting.api;

public enum GraphIndicatorType {
	NONE,
    CANDLESTICKS,
    BAR,
    LINE,
    HIGH_LOW,
    HIGH_LOW_CLOSE,
    HEIKIN_ASHI,
    MOUNTAIN,
}
