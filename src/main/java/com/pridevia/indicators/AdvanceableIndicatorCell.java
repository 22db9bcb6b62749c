/*
 * Advanceable single-result cell whose update takes a double and returns one.
 */
package com.pridevia.indicators;

import com.pridevia.indicators.queues.Advanceable;

public interface AdvanceableIndicatorCell extends Advanceable, SingleResultCell {
    public double update(double value);
}
