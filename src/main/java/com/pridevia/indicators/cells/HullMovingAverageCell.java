/*
 * Computes a Hull moving average from three weighted moving averages: one over half the period,
 * one over the full period, and one that smooths twice the first minus the second over about the
 * square root of the period. doInitInstance creates the three child cells, and doUpdate needs it
 * to have run first.
 */
package com.pridevia.indicators.cells;

public class HullMovingAverageCell extends AbstractIndicatorCell {

    private WeightedMovingAverageCell w1HalfPeriod;
    private int period;
    private WeightedMovingAverageCell w2FullPeriod;
    private WeightedMovingAverageCell w3OuterSmoother;

    public HullMovingAverageCell(int period) {
        this.period = period;
    }

    @Override
    protected double doUpdate(double val) {
        double w1 =  w1HalfPeriod.update(val);
        double w2 =  w2FullPeriod.update(val);
        double rawHullMA = 2*w1 - w2;
        return w3OuterSmoother.update(rawHullMA);
    }


    @Override
    protected void doInitInstance() {
        // Integer division floors the half period, and the result is clamped to at least 1. Period
        // 9 gives 4, and period 1 gives 1.
        w1HalfPeriod = registerAdvanceable(new WeightedMovingAverageCell(Math.max(1, period / 2)));
        w2FullPeriod = registerAdvanceable(new WeightedMovingAverageCell(period));
        double outerPeriod = Math.sqrt(Math.max(1, period));
        // Period 9 gives sqrt 3, and period 10 gives 3.16, which rounds to 3. Periods below 1 are
        // clamped to 1 before the root is taken.
        w3OuterSmoother = registerAdvanceable(new WeightedMovingAverageCell((int) Math.round(outerPeriod)));
    }

}
