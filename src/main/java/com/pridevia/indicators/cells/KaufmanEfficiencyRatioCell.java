/*
 * Computes the efficiency ratio: the absolute net change across the window divided by the sum of
 * the absolute step-to-step changes in it. The result is NaN until the momentum queue holds period
 * differences.
 */
package com.pridevia.indicators.cells;

import com.pridevia.indicators.queues.BoundedQueue;

public class KaufmanEfficiencyRatioCell extends AbstractIndicatorCell {

    private BoundedQueue queueMomentum;
    private BoundedQueue queueValues;
    private int period;

    public KaufmanEfficiencyRatioCell(int period) {
        this.period = period;
    }

    @Override
    protected void doInitInstance() {
        queueMomentum = registerAdvanceable(new BoundedQueue(period));
        // This queue has one more slot than queueMomentum, because period differences need
        // period+1 values.
        queueValues = registerAdvanceable(new BoundedQueue(period + 1));
    }

    @Override
    protected double doUpdate(double val) {
        queueValues.setLast(val);
        // The first value has no predecessor, so no difference can be taken yet.
        if (queueValues.size() <= 1) {
            return Double.NaN;
        }
        double last = queueValues.get(queueValues.size() - 2);
        double diff = val - last;
        queueMomentum.setLast(Math.abs(diff));
        if (queueMomentum.isFull()) {
            double numerator = queueValues.first() - queueValues.last();
            double denominator = queueMomentum.getSum();
            // In a flat window both parts are 0, so 0/0 makes the result NaN.
            return Math.abs(numerator) / denominator;
        } else {
            return Double.NaN;
        }
    }
}
