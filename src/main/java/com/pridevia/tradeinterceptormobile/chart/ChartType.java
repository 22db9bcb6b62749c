/*
 * Chart styles that can be chosen, covering bar, candle, line and other plots.
 */
package com.pridevia.tradeinterceptormobile.chart;

public enum ChartType
{
    BAR,
    CANDLE,
    LINE,
    HLC,
    HL,
    HEIKINASHI,
    MOUNTAIN,
    RENKO,
    POINT_AND_FIGURE,
    KAGI,
    CANDLE_VOLUME,
    EQUI_VOLUME
}
