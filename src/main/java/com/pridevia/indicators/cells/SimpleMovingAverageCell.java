/*
 * Adds each value to a window of period values and returns the window sum divided by period; for
 * example, period 3 with 1, 2, 3 gives 2.
 */
package com.pridevia.indicators.cells;

import com.pridevia.indicators.queues.BoundedQueue;

public class SimpleMovingAverageCell extends AbstractIndicatorCell {
    private int period;
    private BoundedQueue queue;

    public SimpleMovingAverageCell(int period) {
        this.period = period;
    }

    @Override
    protected void doInitInstance() {
        queue = registerQueue(new BoundedQueue(period));
    }

    @Override
    protected double doUpdate(double value) {
        queue.setLast(value);
        return queue.getSum() / period;
    }
}
