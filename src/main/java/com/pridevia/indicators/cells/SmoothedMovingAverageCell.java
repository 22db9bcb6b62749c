/*
 * Exponential average with its factor replaced by 1/period, for example 0.05 for period 20.
 */
package com.pridevia.indicators.cells;

public class SmoothedMovingAverageCell extends ExponentialMovingAverageCell {

    public SmoothedMovingAverageCell(int period) {
        super(period);
        setExp(1d/period);
    }
}
