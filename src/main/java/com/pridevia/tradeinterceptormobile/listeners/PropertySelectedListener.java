/*
 * Callback receiving the chosen IndicatorPropertyX from the charting indicators package.
 */
package com.pridevia.tradeinterceptormobile.listeners;

import com.pridevia.charting.indicators.impl.IndicatorPropertyX;

public interface PropertySelectedListener {

    void itemSelected(IndicatorPropertyX indicatorProperty);

}
