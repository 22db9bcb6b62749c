/*
 * Builds a weighted oscillator from buying pressure and true range, both measured against the
 * previous bar's close. Each bar's two values go into three pairs of bounded queues with lengths
 * cycle1, cycle2 and cycle3. The result combines the BP/TR ratio of each pair's sums with weights
 * 4, 2 and 1, divides by 7 and scales to percent. The first bar has no previous item and gives
 * NaN.
 */
package com.pridevia.indicators.cells;

import com.pridevia.charting.api.Item;
import com.pridevia.indicators.queues.BoundedQueue;

public class UltimateOscillatorCell extends AbstractIndicatorItemCell {

    private int cycle1;
    private int cycle2;
    private int cycle3;
    private BoundedQueue BPqueue1;
    private BoundedQueue BPqueue2;
    private BoundedQueue BPqueue3;
    private BoundedQueue TRqueue1;
    private BoundedQueue TRqueue2;
    private BoundedQueue TRqueue3;

    /**
     * @param cycle1
     *            first period for calculation
     * @param cycle2
     *            second period for calculation
     * @param cycle3
     *            third period for calculation
     */
    public UltimateOscillatorCell(int cycle1, int cycle2, int cycle3) {
        this.cycle1 = cycle1;
        this.cycle2 = cycle2;
        this.cycle3 = cycle3;
    }

    @Override
    protected void doInitInstance() {
        BPqueue1 = registerAdvanceable(new BoundedQueue(cycle1));
        TRqueue1 = registerAdvanceable(new BoundedQueue(cycle1));
        BPqueue2 = registerAdvanceable(new BoundedQueue(cycle2));
        TRqueue2 = registerAdvanceable(new BoundedQueue(cycle2));
        BPqueue3 = registerAdvanceable(new BoundedQueue(cycle3));
        TRqueue3 = registerAdvanceable(new BoundedQueue(cycle3));
    }

    @Override
    protected double doUpdate(Item item) {
        Item prevItem = previousItem();
        if (prevItem == null) {
            return Double.NaN;
        }

        final double close = item.getClose();

        /* buying pressure */
        double BP = close - Math.min(prevItem.getClose(), item.getLow());

        /* true range */
        double temp = Math.abs(prevItem.getClose() - item.getLow());
        // The true range is the largest of high − low, high − previous close and |previous close −
        // low|.
        double TR = item.getHigh() - item.getLow();

        if (TR < item.getHigh() - prevItem.getClose())
            TR = item.getHigh() - prevItem.getClose();

        if (TR < temp)
            TR = temp;

        // The same BP and TR values go into all three queue pairs; only the queue lengths differ.
        BPqueue1.setLast(BP);
        TRqueue1.setLast(TR);
        BPqueue2.setLast(BP);
        TRqueue2.setLast(TR);
        BPqueue3.setLast(BP);
        TRqueue3.setLast(TR);

        // Example: ratios of 0.6, 0.5 and 0.4 give (2.4 + 1.0 + 0.4) / 7 × 100 ≈ 54.3. A TR sum of
        // zero makes its term infinite or NaN.
        return (BPqueue1.getSum() / TRqueue1.getSum() * 4
                + BPqueue2.getSum() / TRqueue2.getSum() * 2
                + BPqueue3.getSum() / TRqueue3.getSum()) / 7 * 100;
    }
}
