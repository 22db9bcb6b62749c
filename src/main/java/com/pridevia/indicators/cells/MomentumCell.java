/*
 * Returns the difference between each value and the value period steps earlier, using a queue with
 * period+1 slots.
 */
package com.pridevia.indicators.cells;

import com.pridevia.indicators.queues.SimpleBoundedQueue;

public class MomentumCell extends AbstractIndicatorCell {

    private int period;
    private SimpleBoundedQueue queue;

    public MomentumCell(int period) {
        this.period = period;
        // The cell initialises in the constructor, so the queue exists before the first update.
        initInstance();
    }

    @Override
    protected void doInitInstance() {
        queue = registerQueue(new SimpleBoundedQueue(period + 1));

    }

    @Override
    protected double doUpdate(double val) {
        queue.setLast(val);
        // With period 3 and inputs 10, 11, 12, 14, the four-slot queue holds all four values and
        // the result is 14 - 10 = 4.
        return val - queue.first();
    }
}
