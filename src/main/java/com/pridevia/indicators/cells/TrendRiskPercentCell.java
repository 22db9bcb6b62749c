/*
 * Shows where the close lies between two TrendRiskCells at the 38.2 and 61.8 levels, as a
 * percentage. Each cell is fed from its own calculation source. For example, a close of 105 with
 * down 100 and up 110 gives 50, while a close above the upper line gives more than 100.
 */
package com.pridevia.indicators.cells;

import com.pridevia.charting.api.CalculationSource;
import com.pridevia.charting.api.Item;

public class TrendRiskPercentCell extends AbstractItemMultiCell {

    private int period;
    private CalculationSource calcSourceUp;
    private CalculationSource calcSourceDown;

    private TrendRiskCell cellTipUp;
    private TrendRiskCell cellTipDown;

    public TrendRiskPercentCell(int period, CalculationSource calcSourceUp,
            CalculationSource calcSourceDown) {
        this.period = period;
        this.calcSourceUp = calcSourceUp;
        this.calcSourceDown = calcSourceDown;
    }

    @Override
    protected double doUpdate(Item item) {
        double upValue = cellTipUp.update(calcSourceUp.get(item));
        double downValue = cellTipDown.update(calcSourceDown.get(item));
        // When the two lines are equal, the division by zero gives an infinite or NaN result.
        return (item.getClose() - downValue) * 100 / (upValue - downValue);
    }

    @Override
    protected void doInitInstance() {
        cellTipUp = registerAdvanceable(new TrendRiskCell(period, TrendRiskCell.TIP_UP_LEVEL));
        cellTipDown = registerAdvanceable(new TrendRiskCell(period, TrendRiskCell.TIP_DOWN_LEVEL));
    }

}
