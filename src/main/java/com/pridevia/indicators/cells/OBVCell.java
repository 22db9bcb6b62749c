/*
 * Keeps a running on-balance volume total: a bar's volume is added when the close rises against
 * the previous close, subtracted when it falls, and carried over unchanged when the close is
 * equal.
 */
package com.pridevia.indicators.cells;

import com.pridevia.charting.api.Item;
import com.pridevia.indicators.queues.SimpleBoundedQueue;

public class OBVCell extends AbstractIndicatorItemCell {
    private static final double EPS = 1E-10;

    private SimpleBoundedQueue accumulated;
    private SimpleBoundedQueue closes;

    @Override
    protected double doUpdate(Item item) {
        closes.setLast(item.getClose());
        // On the first bar there is no previous close, so the total is seeded with that bar's
        // volume and no value is reported yet.
        if (closes.size() < 2) {
            accumulated.setLast(item.getVolume());
            return Double.NaN;
        }
        double oldClose = closes.getFirst();
        if (oldClose < item.getClose()) {
            // In these two-slot queues the first slot holds the previous bar, so a total of 1000
            // with a rising close and volume 200 becomes 1200.
            accumulated.setLast(accumulated.getFirst() + item.getVolume());
        } else if (oldClose > item.getClose()) {
            accumulated.setLast(accumulated.getFirst() - item.getVolume());
        } else {
            accumulated.setLast(accumulated.getFirst());
        }

        return accumulated.last();
    }

    @Override
    protected void doInitInstance() {
        accumulated = registerQueue(new SimpleBoundedQueue(2));
        closes = registerQueue(new SimpleBoundedQueue(2));
    }
}
