/*
 * Keeps the last nine highs, lows and closes. Once all three windows are full, it takes the
 * two-bar change in high and in low and zeroes their sum when an exclusion condition holds. It
 * then divides the period sum of these gated moves by the period sum of their absolute sizes and
 * scales the result to 100.
 */
package com.pridevia.indicators.cells;

import com.pridevia.charting.api.Item;
import com.pridevia.indicators.queues.BoundedQueue;
import com.pridevia.indicators.queues.SimpleBoundedQueue;

/**
 * Range expansion index over a window of the last 9 bars, summed over the given period.
 */
public class RangeExpansionIndexCell extends AbstractItemMultiCell {
    private int period;
    private SimpleBoundedQueue highQueue;
    private SimpleBoundedQueue lowQueue;
    private SimpleBoundedQueue closeQueue;
    private BoundedQueue subQueue;
    private BoundedQueue avgQueue;

    public RangeExpansionIndexCell(int period) {
        this.period = period;
    }

    @Override
    protected void doInitInstance() {
        highQueue = registerAdvanceable(new SimpleBoundedQueue(9));
        lowQueue = registerAdvanceable(new SimpleBoundedQueue(9));
        closeQueue = registerAdvanceable(new SimpleBoundedQueue(9));
        subQueue = registerAdvanceable(new BoundedQueue(period));
        avgQueue = registerAdvanceable(new BoundedQueue(period));
    }

    @Override
    public double doUpdate(Item item) {
        highQueue.setLast(item.getHigh());
        lowQueue.setLast(item.getLow());
        closeQueue.setLast(item.getClose());
        if (!highQueue.isFull() || !lowQueue.isFull() || !closeQueue.isFull()) {
            return Double.NaN;
        }
        // Index 8 is the newest of the nine bars and index 0 the oldest.
        double dM1 = highQueue.get(8) - highQueue.get(6); // current high minus high two bars ago
        double dM2 = lowQueue.get(8) - lowQueue.get(6); // current low minus low two bars ago
        // Each flag is 0 only when all four of its comparisons hold, and the term is multiplied by
        // both flags, so either flag alone removes it.
        int buyExclute = highQueue.get(6) < closeQueue.get(1) && highQueue.get(6) < closeQueue.get(0) && highQueue.get(8) < highQueue.get(3) && highQueue.get(8) < highQueue.get(2) ? 0 : 1;
        int sellExclute = lowQueue.get(6) > closeQueue.get(1) && lowQueue.get(6) > closeQueue.get(0) && lowQueue.get(8) > lowQueue.get(3) && lowQueue.get(8) >= lowQueue.get(2) ? 0 : 1;
        subQueue.setLast(buyExclute * sellExclute * (dM1 + dM2));
        avgQueue.setLast(Math.abs(dM1) + Math.abs(dM2));

        // Example with period 1: dM1 = 2 and dM2 = 1 give 100*3/3 = 100, while dM1 = 2 and dM2 =
        // -1 give 100*1/3, about 33.3.
        return 100 * subQueue.getSum() / avgQueue.getSum();
    }
}
