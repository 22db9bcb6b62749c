/*
 * Returns a Wilder moving average of each bar's true range, scaled by mult / 100. The first bar
 * gives NaN because it has no previous close.
 */
package com.pridevia.indicators.cells;

import com.pridevia.charting.api.Item;

public class VAverageTrueRangeCell extends AbstractIndicatorItemCell {
    private WilderMovingAverageCell maCell;
    private final int period;
    private double multiplier;

    public VAverageTrueRangeCell(int period, double mult) {
        this.period = period;
        // The multiplier is given in percent, so 50 scales the true range by 0.5.
        multiplier = mult / 100;
    }

    @Override
    protected void doInitInstance() {
        maCell = registerAdvanceable(new WilderMovingAverageCell(period));
    }

    @Override
    protected double doUpdate(Item item) {
        Item prevItem = previousItem();
        if (prevItem == null) {
            return Double.NaN;
        }
        double tR = item.getHigh() - item.getLow();
        tR = Math.max(tR, item.getHigh() - prevItem.getClose());
        // The true range is the largest of the bar's own range and the gaps from the previous
        // close to the high and to the low.
        tR = Math.max(tR, prevItem.getClose() - item.getLow());

        return maCell.update(tR * multiplier);
    }

}
