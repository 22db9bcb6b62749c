/*
 * Screens a chart view can be in: chart, trading, positions, alarms or advanced trading.
 */
package com.pridevia.tradeinterceptormobile.chart;

public enum ChartViewMode {
    Chart,
    Trading,
    Positions,
    Alarms,
    AdvancedTrading
}
