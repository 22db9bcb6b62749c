package com.pridevia.indicators.cells;

import com.pridevia.charting.api.CalculationSource;

/**
 * The cell uses {@linkplain TrendRiskCell} for calculating risk band values.
 * 
 */
public class TrendRiskBandCell extends TrendRiskBandGenericCell {
    /**
     * @param period
     *            moving average period
     * @param calcSourceUp
     *            up level source - TIP Up
     * @param calcSourceDown
     *            down level source - TIP Down
     */
    public TrendRiskBandCell(int period, CalculationSource calcSourceUp,
            CalculationSource calcSourceDown) {
        // false selects the band levels 61.8 and 38.2 instead of the stop levels 65 and 35.
        super(period, false, calcSourceUp, calcSourceDown);
    }
}
