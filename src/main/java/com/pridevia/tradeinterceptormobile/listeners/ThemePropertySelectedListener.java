/*
 * Callback receiving the chosen GraphViewProperty from the chart themes properties package.
 */
package com.pridevia.tradeinterceptormobile.listeners;

import com.pridevia.tradeinterceptormobile.chart.themes.properties.GraphViewProperty;

public interface ThemePropertySelectedListener {
    void itemSelected(GraphViewProperty indicatorProperty);
}
