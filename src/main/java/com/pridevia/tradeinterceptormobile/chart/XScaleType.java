package com.pridevia.tradeinterceptormobile.chart;

/** Defines the rule for converting time values into string representation on the chart. */
public enum XScaleType {
    /** The data time. */
    DataTime,

    /** The date only. */
    DateOnly,

    /** The time only. */
    TimeOnly,

    /** The Compact Mode. */
    Compact
}
