/*
 * Builds a MACD line from a short and a long EMA and rescales it to 0..100 within the range of the
 * last period values. It smooths that series, rescales the smoothed series the same way, and
 * smooths it once more. Each stage returns NaN until its window is full or it has a usable value,
 * and later stages are fed only once the earlier ones produce a value.
 */
package com.pridevia.indicators.cells;

import com.pridevia.indicators.queues.MinMaxQueue;

public class SchaffTrendCycleCell extends AbstractIndicatorCell {
    private int period;
    private int macdShortPeriod;
    private int macdLongPeriod;
    private double smoothingFactor;
    private MinMaxQueue firstMinMaxQueue;
    private ExponentialMovingAverageCell firstMovingAverage;
    private MinMaxQueue secondMinMaxQueue;
    private ExponentialMovingAverageCell secondMovingAverage;
    private ExponentialMovingAverageCell longEMA;
    private ExponentialMovingAverageCell shortEMA;
    private double prevF1 = Double.NaN;
    private double prevF2 = Double.NaN;

    public SchaffTrendCycleCell(int period, int macdShortPeriod, int macdLongPeriod, double smoothingFactor) {
        this.period = period;
        this.macdShortPeriod = macdShortPeriod;
        this.macdLongPeriod = macdLongPeriod;
        this.smoothingFactor = smoothingFactor;
    }

    @Override
    protected double doUpdate(double value) {
        double macd = shortEMA.update(value) - longEMA.update(value);
        firstMinMaxQueue.update(macd);
        if (!firstMinMaxQueue.isFull()) {
            return Double.NaN;
        }
        double min = firstMinMaxQueue.getMin();
        double difference = firstMinMaxQueue.getMax() - min;
        double f1;
        // Example: a window with min -2 and max 2 and a macd of 1 gives (1 + 2) * 100 / 4 = 75. A
        // flat window reuses the previous f1, which is NaN before any range existed.
        if (difference > 0) {
            f1 = (macd - min) * 100d / difference;
        } else {
            f1 = prevF1;
        }
        // prevF1 is stored before the NaN check, so a run of flat windows keeps repeating the last
        // value computed.
        prevF1 = f1;

        if (Double.isNaN(f1) || Double.isInfinite(f1)) {
            return Double.NaN;
        }
        f1 = firstMovingAverage.update(Double.isNaN(f1) ? 0d : f1);
        secondMinMaxQueue.update(f1);
        if (!secondMinMaxQueue.isFull()) {
            return Double.NaN;
        }
        double min2 = secondMinMaxQueue.getMin();
        double difference2 = secondMinMaxQueue.getMax() - min2;
        double f2;
        // The smoothed series is rescaled the same way, with prevF2 as the fallback for a flat
        // window.
        if (difference2 > 0) {
            f2 = (f1 - min2) * 100d / difference2;
        } else {
            f2 = prevF2;
        }
        prevF2 = f2;
        if (Double.isNaN(f2) || Double.isInfinite(f2)) {
            return Double.NaN;
        }
        return secondMovingAverage.update(f2);
    }

    @Override
    protected void doInitInstance() {
        shortEMA = registerAdvanceable(new ExponentialMovingAverageCell(macdShortPeriod));
        longEMA = registerAdvanceable(new ExponentialMovingAverageCell(macdLongPeriod));
        firstMinMaxQueue = registerAdvanceable(new MinMaxQueue(period));
        firstMovingAverage = registerAdvanceable(new ExponentialMovingAverageCell(smoothingFactor));
        secondMinMaxQueue = registerAdvanceable(new MinMaxQueue(period));
        secondMovingAverage = registerAdvanceable(new ExponentialMovingAverageCell(smoothingFactor));
    }
}
