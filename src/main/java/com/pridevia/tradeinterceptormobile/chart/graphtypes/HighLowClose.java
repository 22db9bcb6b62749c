/*
 * Declares the high-low-close main series: four OHLC result columns, tagged with the HLC chart
 * type.
 */
package com.pridevia.tradeinterceptormobile.chart.graphtypes;

import com.pridevia.tradeinterceptormobile.chart.ChartType;

/**
 * HLC indicator.
 */
public class HighLowClose extends MainIndicator {

    public HighLowClose(String name, Integer color) {
        super(name, new String[]{"Open", "High", "Low", "Close"}, color);
        indicatorType = ChartType.HLC;
    }
}
