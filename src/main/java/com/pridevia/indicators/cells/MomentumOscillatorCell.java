package com.pridevia.indicators.cells;

import com.pridevia.indicators.queues.SimpleBoundedQueue;

public class MomentumOscillatorCell extends AbstractIndicatorCell {

    private SimpleBoundedQueue queue;
    private int period;

    public MomentumOscillatorCell(int period) {
        this.period = period;
    }

    @Override
    protected void doInitInstance() {
        queue = registerAdvanceable(new SimpleBoundedQueue(period + 1));
    }

    @Override
    protected double doUpdate(double val) {
        queue.setLast(val);
        // A ratio of the new value over the old one, not a difference: 10 then 12.5 gives 1.25. A
        // zero old value is not guarded.
        return val / queue.first();
    }
}
