/*
 * Kinds of drawing objects a chart can hold: lines, arrows and Fibonacci retracements.
 */
package com.pridevia.tradeinterceptormobile.chart;

public enum ChartObjectType
{
    HorizontalLine,
    VerticalLine,
    TrendLine,
    UpArrow,
    DownArrow,
    FibonacciRetracements

}
