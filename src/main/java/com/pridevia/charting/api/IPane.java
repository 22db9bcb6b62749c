/*
 * Describes the chart pane that indicators draw into: its plot rectangle, value-to-pixel mapping,
 * item width and value range.
 */
package com.pridevia.charting.api;

import android.graphics.RectF;

public interface IPane {
	public RectF getChartRect();

	public double getY(double value, double maxHigh, int chartTop);

	public double getOwnerItemWidthX();

	public int getWidth();

	public double getMaxHigh();

	public double getMinLow();
}
