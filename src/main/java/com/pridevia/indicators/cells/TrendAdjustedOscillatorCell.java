/*
 * Returns how far each input lies above (positive) or below (negative) a moving average of the
 * same input. The average comes from the factory with the given period and is created in
 * doInitInstance, which must run before doUpdate. For example, an input of 105 against an average
 * of 100 gives 5.
 */
package com.pridevia.indicators.cells;

public class TrendAdjustedOscillatorCell extends AbstractIndicatorCell {
    private int period;
    private AverageFactory averageFactory;
    private AbstractIndicatorCell cell;

    public TrendAdjustedOscillatorCell(int period, AverageFactory averageFactory) {
        this.period = period;
        this.averageFactory = averageFactory;
    }

    @Override
    protected double doUpdate(double value) {
        return value - cell.update(value);
    }

    @Override
    protected void doInitInstance() {
        cell = registerAdvanceable(averageFactory.newCell(period));
    }

}
