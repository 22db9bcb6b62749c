/*
 * Mutable holder that pairs an IndicatorHelper with an AbstractIndicator. Either reference can be
 * swapped later through its setter.
 */
package com.pridevia.tradeinterceptormobile.wrappers;

import com.pridevia.charting.indicators.impl.IndicatorHelper;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;

public class IndicatorData {

    private IndicatorHelper indHelper;
    private AbstractIndicator indicator;

    /**
     * Stores both references as given; nothing checks for null.
     */
    public IndicatorData(IndicatorHelper indHelper, AbstractIndicator indicator){
        this.indHelper = indHelper;
        this.indicator = indicator;
    }

    public IndicatorHelper getIndHelper() {
        return indHelper;
    }

    public void setIndHelper(IndicatorHelper indHelper) {
        this.indHelper = indHelper;
    }

    public AbstractIndicator getIndicator() {
        return indicator;
    }

    public void setIndicator(AbstractIndicator indicator) {
        this.indicator = indicator;
    }
}
