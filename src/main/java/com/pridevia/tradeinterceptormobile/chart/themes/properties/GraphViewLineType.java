/*
 * Declares three line type constants, in the order Simple, WithMarkets, Step.
 */
package com.pridevia.tradeinterceptormobile.chart.themes.properties;

public enum GraphViewLineType {
    Simple,
    WithMarkets,
    Step
}
