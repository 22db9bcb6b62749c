/*
 * Feeds each item into two TrendRiskCells, one set to an upper level and one to a lower level. The
 * two input values come from separate calculation sources. The upper result is published on the
 * TIP_UP channel and the lower one on TIP_DOWN, and doUpdate also returns the lower value. The
 * isStop flag passed to the constructor picks between the 61.8/38.2 levels and the wider 65/35
 * stop levels.
 */
package com.pridevia.indicators.cells;

import com.pridevia.charting.api.CalculationSource;
import com.pridevia.charting.api.Item;
import com.pridevia.charting.api.StockIndicatorUtil;
import com.pridevia.charting.api.spi.ChannelResolver;

/**
 * The cell uses {@linkplain TrendRiskCell} for calculating risk band values.
 * 
 */
public class TrendRiskBandGenericCell extends AbstractItemMultiCell {

    public enum Channels {
        TIP_UP, TIP_DOWN
    }

    static {
        // Makes the StockIndicatorUtil band channel constants resolve to this enum's channels.
        ChannelResolver.addAlias(StockIndicatorUtil.TrendRiskBandChannels.TIP_UP, Channels.TIP_UP);
        ChannelResolver.addAlias(StockIndicatorUtil.TrendRiskBandChannels.TIP_DOWN, Channels.TIP_DOWN);
    }

    private TrendRiskCell tipUpCell;
    private TrendRiskCell tipDownCell;
    private double upLevel;
    private double downLevel;
    private int period;
    private CalculationSource calcSourceUp;
    private CalculationSource calcSourceDown;

    /**
     * @param period
     *            moving average period
     * @param isStop
     *            true for stops calculations
     */
    public TrendRiskBandGenericCell(int period, boolean isStop, CalculationSource calcSourceUp,
            CalculationSource calcSourceDown) {
        this.period = period;
        // The levels are fixed at construction, and doInitInstance later uses them to build the
        // two cells.
        this.upLevel = (isStop) ? TrendRiskCell.TIP_UP_STOP_LEVEL : TrendRiskCell.TIP_UP_LEVEL;
        this.downLevel = (isStop) ? TrendRiskCell.TIP_DOWN_STOP_LEVEL : TrendRiskCell.TIP_DOWN_LEVEL;
        this.calcSourceUp = calcSourceUp;
        this.calcSourceDown = calcSourceDown;
    }

    @Override
    protected double doUpdate(Item item) {
        // The up cell's result is not used here; it is read through its registered channel.
        tipUpCell.update(calcSourceUp.get(item));
        return tipDownCell.update(calcSourceDown.get(item));
    }

    @Override
    protected void doInitInstance() {
        // Each cell is registered both as a channel and as an advanceable, so both lines move
        // forward together on each bar.
        tipUpCell = register(Channels.TIP_UP,
                registerAdvanceable(new TrendRiskCell(period, upLevel)));
        tipDownCell = register(Channels.TIP_DOWN,
                registerAdvanceable(new TrendRiskCell(period, downLevel)));
    }

}
