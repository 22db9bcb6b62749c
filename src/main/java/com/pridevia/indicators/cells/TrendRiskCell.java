/*
 * Keeps the last two inputs in a two-slot queue and feeds each move into two Wilder averages. An
 * upward move goes to one average and a downward move to the other, with the other average fed
 * zero. The ratio of the two averages gives an RSI. A closed formula then shifts the current value
 * toward the given level. No result is produced until two values are held.
 */
package com.pridevia.indicators.cells;

import com.pridevia.indicators.queues.SimpleBoundedQueue;

/**
 * Computes, from Wilder-smoothed up and down moves, the value at which the relative strength
 * would reach the given level.
 * 
 */
public class TrendRiskCell extends AbstractIndicatorCell {
    /**
     * Levels on the 0–100 RSI scale: the upper, lower and center lines.
     */
    public static final double TIP_UP_LEVEL = 61.8;
    public static final double TIP_DOWN_LEVEL = 38.2;
    public static final double TIP_CENTER_LEVEL = 50;

    /**
     * Stop levels lie further from 50 than the band levels.
     */
    public static final double TIP_UP_STOP_LEVEL = 65;
    public static final double TIP_DOWN_STOP_LEVEL = 35;
    private double level;
    private int period;
    SimpleBoundedQueue queue;
    private WilderMovingAverageCell auCell;
    private WilderMovingAverageCell adCell;

    public TrendRiskCell(int period, double level) {
        this.period = period;
        this.level = level;
    }

    @Override
    protected double doUpdate(double value) {
        // NaN inputs are skipped while the queue is still filling; once it is full, a NaN is
        // stored and carried into the averages.
        if (Double.isNaN(value) && !queue.isFull()) {
            return Double.NaN;
        }
        queue.setLast(value);
        if (!queue.isFull()) {
            return Double.NaN;
        }
        double prevValue = queue.first();
        double au = 0;
        double ad = 0;
        // An unchanged value counts as an upward move of zero.
        if (value >= prevValue) {
            au = auCell.update(value - prevValue);
            ad = adCell.update(0);
        } else {
            au = auCell.update(0);
            ad = adCell.update(prevValue - value);
        }

        // With ad equal to zero, au / ad is infinite and the RSI is 100. With both au and ad zero
        // the RSI is NaN, so the comparison below fails and the else branch runs.
        double rsi = 100 - 100 / (1 + au / ad);
        // Example with period 14 and level 50. If au = 1 and ad = 1, the RSI is 50, so this branch
        // gives (1300 − 1300) / 50 + value = value. If au = 2 and ad = 1, the RSI is 66.7, and the
        // else branch gives value − (2600 − 1950) / 50 = value − 13.
        if (rsi <= level) {
            return ((period - 1) * level * (ad + au) - (period - 1) * 100 * au)
                    / (100.0 - level) + value;
        } else {
            return value - ((period - 1) * 100 * au - (period - 1) * level * (au + ad)) / level;
        }
    }

    @Override
    protected void doInitInstance() {
        auCell = registerAdvanceable(new WilderMovingAverageCell(period));
        adCell = registerAdvanceable(new WilderMovingAverageCell(period));
        queue = registerAdvanceable(new SimpleBoundedQueue(2));
    }

}
