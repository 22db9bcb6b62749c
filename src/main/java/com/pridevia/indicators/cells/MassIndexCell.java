/*
 * Computes a mass index. Each item's high-low range goes through two chained EMAs, and the ratio
 * of the single EMA to the double EMA is summed over the last period items.
 */
package com.pridevia.indicators.cells;

import com.pridevia.charting.api.Item;
import com.pridevia.indicators.queues.BoundedQueue;

public class MassIndexCell extends AbstractIndicatorItemCell {

    private ExponentialMovingAverageCell ema1;
    private ExponentialMovingAverageCell ema2;
    private int period;
    private BoundedQueue queue;

    public MassIndexCell(int period) {
        this.period = period;
    }

    @Override
    protected void doInitInstance() {
        // Both EMA periods are fixed at 9. Only the sum window follows period.
        ema1 = registerAdvanceable(new ExponentialMovingAverageCell(9));
        ema2 = registerAdvanceable(new ExponentialMovingAverageCell(9));
        queue = registerAdvanceable(new BoundedQueue(period));
    }

    @Override
    protected double doUpdate(Item item) {
        double val = item.getHigh() - item.getLow();
        double ema1Val = ema1.update(val);
        double ema2Val = ema2.update(ema1Val);
        // A ratio is queued only when both EMAs give numbers, so NaN values never enter the summed
        // queue.
        if (!Double.isNaN(ema1Val) && !Double.isNaN(ema2Val)) {
            queue.setLast(ema1Val / ema2Val);
        }
        return queue.getSum();
    }
}
