/*
 * Returns a simple moving average of a simple moving average of the input. The two periods are
 * split from the given period in doInitInstance.
 */
package com.pridevia.indicators.cells;

public class TriangularMovingAverageCell extends AbstractIndicatorCell {

    private int period;
    private SimpleMovingAverageCell sma1;
    private SimpleMovingAverageCell sma2;

    public TriangularMovingAverageCell(int period) {
        this.period = period;
    }

    @Override
    protected void doInitInstance() {
        // For period 10, halfPeriod is 5 and thirdPeriod is 6. For period 9, the increment makes
        // halfPeriod 5 and thirdPeriod 5.
        int halfPeriod = period >> 1;
        int thirdPeriod;
        if ((period & 1) == 0) {
            thirdPeriod = halfPeriod + 1;
        } else {
            thirdPeriod = ++halfPeriod;
        }
        sma1 = registerAdvanceable(new SimpleMovingAverageCell(halfPeriod));
        sma2 = registerAdvanceable(new SimpleMovingAverageCell(thirdPeriod));
    }

    @Override
    protected double doUpdate(double value) {
        // The inner average must update first, because its output is the outer average's input.
        return sma2.update(sma1.update(value));
    }

}
