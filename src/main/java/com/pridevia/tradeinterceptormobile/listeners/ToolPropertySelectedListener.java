package com.pridevia.tradeinterceptormobile.listeners;

import com.pridevia.tradeinterceptormobile.chart.advtools.ToolProperty;

/**
 * Triggered when advanced tool's property has been selected by the user
 */
public interface ToolPropertySelectedListener {

    void itemSelected(ToolProperty indicatorProperty);

}
