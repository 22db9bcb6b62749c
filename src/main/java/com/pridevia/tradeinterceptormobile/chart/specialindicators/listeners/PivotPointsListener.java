/*
 * Callback contract through which an implementer is handed a PivotPointsIndicator in
 * updatePivotPoints.
 */
package com.pridevia.tradeinterceptormobile.chart.specialindicators.listeners;

import com.pridevia.tradeinterceptormobile.chart.specialindicators.PivotPointsIndicator;

public interface PivotPointsListener {

	public void updatePivotPoints(PivotPointsIndicator indicator);
}
