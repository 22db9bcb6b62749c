package com.pridevia.tradeinterceptormobile.utils;

import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;

/**
 * What an alarm term points at on a chart: an indicator and one of its series (-1 for the
 * indicator as a whole), and how far from the touched point it was found.
 */
public class IndicatorSelector {
    private AbstractIndicator indicator;
    private int seriesIndex = -1;
    private double distance;

    public AbstractIndicator getIndicator() {
        return indicator;
    }

    public void setIndicator(AbstractIndicator indicator) {
        this.indicator = indicator;
    }

    public int getSeriesIndex() {
        return seriesIndex;
    }

    public void setSeriesIndex(int seriesIndex) {
        this.seriesIndex = seriesIndex;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }
}
