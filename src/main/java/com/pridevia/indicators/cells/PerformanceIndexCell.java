/*
 * Reports each value's percentage change from the first value seen since initialization; for
 * example, a first value of 100 followed by 110 gives 10.
 */
package com.pridevia.indicators.cells;

/**
 * "raw" performance indicator
 */
public class PerformanceIndexCell extends AbstractIndicatorCell {
    private double firstPrice;

    @Override
    protected void doInitInstance() {
        firstPrice = Double.NaN;
    }

    @Override
    protected double doUpdate(double value) {
        if (Double.isNaN(firstPrice)) {
            firstPrice = value;
        }
        return (value - firstPrice) * 100d / firstPrice;
    }
}
