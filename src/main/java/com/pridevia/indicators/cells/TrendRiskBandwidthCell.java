/*
 * Returns the width between two TrendRiskCells at the 61.8 and 38.2 levels, each fed from its own
 * calculation source. When normalize is set, the width is divided by a third TrendRiskCell at the
 * 50 level that is fed the item's close. For example, up 110, down 100 and center 105 give 10 /
 * 105 ≈ 0.095.
 */
package com.pridevia.indicators.cells;

import com.pridevia.charting.api.CalculationSource;
import com.pridevia.charting.api.Item;

public class TrendRiskBandwidthCell extends AbstractItemMultiCell {
    private int period;
    private boolean normalize;
    private CalculationSource calcSourceUp;
    private CalculationSource calcSourceDown;
    private TrendRiskCell centerCell;
    private TrendRiskCell tipUpCell;
    private TrendRiskCell tipDownCell;

    public TrendRiskBandwidthCell(int period, boolean normalize, CalculationSource calcSourceUp,
            CalculationSource calcSourceDown) {
        this.period = period;
        this.normalize = normalize;
        this.calcSourceUp = calcSourceUp;
        this.calcSourceDown = calcSourceDown;
    }

    @Override
    protected double doUpdate(Item item) {
        double upValue = tipUpCell.update(calcSourceUp.get(item));
        double downValue = tipDownCell.update(calcSourceDown.get(item));
        // centerCell is created only when normalize is true, and it is used only under the same
        // flag, so it stays null otherwise.
        if (normalize)
            return (upValue - downValue) / centerCell.update(item.getClose());
        else
            return upValue - downValue;
    }

    @Override
    protected void doInitInstance() {
        if (normalize) {
            centerCell =
                    registerAdvanceable(new TrendRiskCell(period, TrendRiskCell.TIP_CENTER_LEVEL));
        }
        tipUpCell = registerAdvanceable(new TrendRiskCell(period, TrendRiskCell.TIP_UP_LEVEL));
        tipDownCell =
                registerAdvanceable(new TrendRiskCell(period, TrendRiskCell.TIP_DOWN_LEVEL));
    }

}
