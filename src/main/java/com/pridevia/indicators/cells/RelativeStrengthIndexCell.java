/*
 * Splits each change from the previous value into a gain or a loss and smooths both through
 * averages whose factor is set to 1/period. It returns 100 - 100 / (1 + gain average / loss
 * average).
 */
package com.pridevia.indicators.cells;

import com.pridevia.indicators.queues.SimpleBoundedQueue;

/**
 * Relative strength index; gains and losses are smoothed with the factor 1 / period.
 */
public class RelativeStrengthIndexCell extends AbstractIndicatorCell {
    private int period;
    private ExponentialMovingAverageCell upCell;
    private ExponentialMovingAverageCell downCell;
    private SimpleBoundedQueue priceQueue;

    public RelativeStrengthIndexCell(int period) {
        this.period = period;
    }

    @Override
    protected void doInitInstance() {
        upCell = registerAdvanceable(new ExponentialMovingAverageCell(period));
        downCell = registerAdvanceable(new ExponentialMovingAverageCell(period));
        priceQueue = registerAdvanceable(new SimpleBoundedQueue(2));
        upCell.setExp(1d/ period);
        downCell.setExp(1d/ period);
    }

    @Override
    protected double doUpdate(double value) {
        priceQueue.setLast(value);
        // The first value has no predecessor, so nothing is averaged yet.
        if (!priceQueue.isFull()) {
            return Double.NaN;
        }
        value = value - priceQueue.first();
        // Both averages are fed on every bar, the unused side with 0, so they advance together.
        if (value > 0) {
            upCell.update(value);
            downCell.update(0);
        } else {
            upCell.update(0);
            downCell.update(-value);
        }
        // Example: averages of 2 and 1 give 100 - 100/3, about 66.7; a zero loss average gives
        // 100.
        return 100 - 100 / (1 + upCell.last() / downCell.last());
    }

}
