/*
 * Compares each value with the one stored period bars earlier and returns the percentage change;
 * for example, period 2 with values 100, 104, 110 gives 10.
 */
package com.pridevia.indicators.cells;

import com.pridevia.indicators.queues.SimpleBoundedQueue;

/**
 * Also known as 'Price Rate of Change'
 */
public class ROCCell extends AbstractIndicatorCell {

    private int period;
    private SimpleBoundedQueue queue;

    public ROCCell(int period) {
        this.period = period;
    }

    @Override
    public void doInitInstance() {
        this.queue = registerQueue(new SimpleBoundedQueue(period + 1));
    }

    @Override
    protected double doUpdate(double value) {
        queue.setLast(value);
        double result = queue.first();
        // There is no usable earlier value yet, so no result is produced.
        if (Double.isNaN(result)) {
            return Double.NaN;
        }
        result = (value - result) * 100d / result;
        // An earlier value of zero makes the ratio infinite, so the previous result is repeated.
        if (Double.isInfinite(result)) {
            return previous();
        }
        return result;
    }
}
