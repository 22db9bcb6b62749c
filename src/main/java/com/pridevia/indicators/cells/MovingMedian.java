/*
 * Returns the median of the last period values, which are held by a MedianQueue created in
 * doInitInstance.
 */
package com.pridevia.indicators.cells;

import com.pridevia.indicators.queues.MedianQueue;

public class MovingMedian extends AbstractIndicatorCell {

    private MedianQueue queue;
    private int period;

    public MovingMedian(int period) {
        this.period = period;
    }

    @Override
    protected void doInitInstance() {
        queue = registerAdvanceable(new MedianQueue(period));
    }

    @Override
    protected double doUpdate(double val) {
        queue.setLast(val);
        return queue.getMedian();
    }
}
