/*
 * Declares the high-low main series: four OHLC result columns, tagged with the HL chart type.
 */
package com.pridevia.tradeinterceptormobile.chart.graphtypes;

import com.pridevia.tradeinterceptormobile.chart.ChartType;

/**
 * HL indicator.
 */
public class HighLow extends MainIndicator {

    public HighLow(String name, Integer color) {
        super(name, new String[]{"Open", "High", "Low", "Close"}, color);
        indicatorType = ChartType.HL;
    }
}
