/*
 * Computes the money flow index. Each item's typical price is compared with the previous one, and
 * price times volume goes into the positive or negative flow queue, with 0 written to the other.
 * Once period flows are queued, the result is 100 - 100/(1 + positive sum / negative sum). Before
 * that the result is NaN.
 */
package com.pridevia.indicators.cells;

import com.pridevia.charting.api.CalculationSource;
import com.pridevia.charting.api.Item;
import com.pridevia.indicators.queues.BoundedQueue;
import com.pridevia.indicators.queues.SimpleBoundedQueue;

public class MoneyFlowIndexCell extends AbstractIndicatorItemCell {

    private int period;
    private BoundedQueue posFlow;
    private BoundedQueue negFlow;
    private SimpleBoundedQueue priceQueue;

    public MoneyFlowIndexCell(int period) {
        this.period = period;
        // The cell initialises in the constructor, so the queues exist before the first update.
        initInstance();
    }

    @Override
    public void doInitInstance() {
        posFlow = registerQueue(new BoundedQueue(period));
        negFlow = registerQueue(new BoundedQueue(period));
        priceQueue = registerQueue(new SimpleBoundedQueue(2));

    }

    @Override
    protected double doUpdate(Item item) {
        priceQueue.setLast(item.getSource(CalculationSource.TYPICAL_PRICE));
        // The first item has no previous typical price to compare against.
        if (!priceQueue.isFull()) {
            return Double.NaN;
        }
        // Volume is floored at 1, so an item with zero volume still contributes its price.
        double vol = Math.max(1, item.getVolume());
        int flowDirection = Double.compare(priceQueue.last(), priceQueue.first());
        if (flowDirection > 0) {
            posFlow.setLast(priceQueue.last() * vol);
            negFlow.setLast(0);
        } else if (flowDirection < 0) {
            posFlow.setLast(0);
            negFlow.setLast(priceQueue.last() * vol);
        } else {
            // An unchanged price writes 0 to both queues. This keeps their lengths equal to each
            // other.
            negFlow.setLast(0);
            posFlow.setLast(0);
        }

        // Both queues receive exactly one entry per compared item, so checking negFlow's size
        // covers posFlow as well.
        if (negFlow.size() >= period) {
            double ratio = posFlow.getSum() / negFlow.getSum();
            // When both sums are 0 the ratio is 0/0 = NaN, and 50 is returned. Positive flow with
            // a zero negative sum gives infinity and therefore 100. For example, sums of 300 and
            // 100 give 100 - 25 = 75.
            if (Double.isNaN(ratio)){
                return 50;
            }
            return 100 - (100d / (1 + ratio));
        } else {
            return Double.NaN;
        }
    }
}
