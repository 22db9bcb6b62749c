/*
 * Two chart modes: normal viewing or editing.
 */
package com.pridevia.tradeinterceptormobile.chart;

public enum ChartMode
{
    Normal,
    Edit
}
