/*
 * Double-fed single-result cell with separate initToday and updateToday entry points.
 */
package com.pridevia.indicators;

public interface IndicatorCell extends SingleResultCell {

    public double updateToday(double value);

    public double initToday(double value);
}
