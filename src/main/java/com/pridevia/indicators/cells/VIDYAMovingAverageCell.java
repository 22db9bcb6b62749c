/*
 * Blends each input with this cell's previous output, using the R-squared channel of a linear
 * regression over the period as the weight on the new input.
 */
package com.pridevia.indicators.cells;

/**
 * Moving average whose smoothing factor is the R-squared of a linear regression, scaled by
 * {@code r2Scale}.
 */
public class VIDYAMovingAverageCell extends AbstractIndicatorCell {

    private double r2Scale;
    private int period;
    private LinearRegressionCell cell;

    public VIDYAMovingAverageCell(int period, double r2Scale) {
        this.period = period;
        this.r2Scale = r2Scale;
    }

    @Override
    protected void doInitInstance() {
        cell = registerAdvanceable(new LinearRegressionCell(period));
    }

    @Override
    protected double doUpdate(double value) {
        cell.update(value);
        // previous() is NaN on the first bar, so the new value is used in its place and the output
        // starts at the input.
        double previous = previous();
        double alpha = r2Scale * cell.get(LinearRegressionCell.Channels.RSQUARED);
        // Example: an alpha of 0.3, an input of 10 and a previous output of 8 give 3 + 5.6 = 8.6.
        return alpha * value + (1 - alpha) * (Double.isNaN(previous) ? value : previous);
    }

}
