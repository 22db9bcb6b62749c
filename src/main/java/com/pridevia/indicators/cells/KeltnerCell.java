/*
 * Builds Keltner bands. Each item's selected price (close by default) feeds an EMA, and the whole
 * item feeds an average true range, both over the same period. UPPER and LOWER are computed on
 * read from the latest values of both child cells. The cell's own result is the ATR value.
 */
package com.pridevia.indicators.cells;

import com.pridevia.charting.api.CalculationSource;
import com.pridevia.charting.api.Item;
import com.pridevia.charting.api.StockIndicatorUtil;
import com.pridevia.charting.api.spi.ChannelResolver;
import com.pridevia.indicators.queues.LastValueGetter;

public class KeltnerCell extends AbstractItemMultiCell implements CalculationSourceSupport {

    private AverageTrueRangeCell atrCell;
    private int period;
    private ExponentialMovingAverageCell emaCell;
    private double factor;
    private CalculationSource calculationSource;

    public KeltnerCell(int period, double factor) {
        this(period, factor, CalculationSource.CLOSE);
    }

    public KeltnerCell(int period, double factor, CalculationSource calculationSource) {
        this.period = period;
        this.factor = factor;
        this.calculationSource = calculationSource;
    }

    @Override
    protected void doInitInstance() {
        emaCell = registerAdvanceable(new ExponentialMovingAverageCell(period));
        atrCell = registerAdvanceable(new AverageTrueRangeCell(period));
        register(Channels.UPPER, new LastValueGetter() {
            @Override
            public double last() {
                // With an EMA of 100, an ATR of 2 and a factor of 1.5, the upper band reads 103
                // and the lower band reads 97.
                return emaCell.last() + factor * atrCell.last();
            }
        });
        register(Channels.LOWER, new LastValueGetter() {
            @Override
            public double last() {
                return emaCell.last() - factor * atrCell.last();
            }
        });
    }

    @Override
    protected double doUpdate(Item item) {
        double val = calculationSource.get(item);
        emaCell.update(val);
        return atrCell.update(item);
    }

    public enum Channels {
        UPPER, LOWER
    }

    @Override
    public void setCalculationSource(CalculationSource calculationSource) {
        // Calling ordinal() dereferences the argument. A null source therefore throws
        // NullPointerException here rather than at the next update.
        calculationSource.ordinal();
        this.calculationSource = calculationSource;
    }

    static {
        // Registers aliases between the public KeltnerBandsChannels enum and this Channels enum
        // when the class loads.
        ChannelResolver.addAliases(StockIndicatorUtil.KeltnerBandsChannels.class, Channels.class);
    }
}
