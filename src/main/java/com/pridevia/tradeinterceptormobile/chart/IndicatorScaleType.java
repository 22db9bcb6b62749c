/*
 * Names the three kinds of scale an indicator can use.
 */
package com.pridevia.tradeinterceptormobile.chart;

public enum IndicatorScaleType {
	PIPS,
	ABSOLUTE,
	PERCENTAGE
}
