/*
 * Declares a main chart series with Open, High, Low and Close result columns, tagged with the bar
 * chart type.
 */
package com.pridevia.tradeinterceptormobile.chart.graphtypes;

import com.pridevia.tradeinterceptormobile.chart.ChartType;

/**
 * Bar indicator.
 */
public class Bar extends MainIndicator {
    public Bar(String name, Integer color) {
        super(name, new String[]{"Open", "High", "Low", "Close"}, color);
        indicatorType = ChartType.BAR;
    }
}
