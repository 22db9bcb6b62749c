/*
 * Declares the candlestick main series: four result columns named Open, High, Low and Close,
 * tagged with the candle chart type.
 */
package com.pridevia.tradeinterceptormobile.chart.graphtypes;

import com.pridevia.tradeinterceptormobile.chart.ChartType;

/**
 * Japanese Candlestick (Candle) indicator.
 */
public class CandleStick extends MainIndicator {

    public CandleStick(String name, Integer color) {
        super(name, new String[]{"Open", "High", "Low", "Close"}, color);
        indicatorType = ChartType.CANDLE;
    }
}
