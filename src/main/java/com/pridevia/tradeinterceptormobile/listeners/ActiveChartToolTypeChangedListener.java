/*
 * Callback interface that receives a chart ToolType through typeChanged.
 */
package com.pridevia.tradeinterceptormobile.listeners;

import com.pridevia.tradeinterceptormobile.chart.ToolType;

public interface ActiveChartToolTypeChangedListener
{
	public void typeChanged(ToolType type);
}
