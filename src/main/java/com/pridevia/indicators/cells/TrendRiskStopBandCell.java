package com.pridevia.indicators.cells;

import com.pridevia.charting.api.CalculationSource;

/**
 * The cell uses {@linkplain TrendRiskCell} for calculating stop band values.
 * 
 */
public class TrendRiskStopBandCell extends TrendRiskBandGenericCell {
    /**
     * @param period
     *            moving average period
     * @param calcSourceUp
     *            up level source - TIP Up
     * @param calcSourceDown
     *            down level source - TIP Down
     */
    public TrendRiskStopBandCell(int period, CalculationSource calcSourceUp,
            CalculationSource calcSourceDown) {
        // true selects the stop levels 65 and 35 instead of the band levels 61.8 and 38.2.
        super(period, true, calcSourceUp, calcSourceDown);
    }
}
