/*
 * Turns each input into a set of RSI-based lines that are read through five registered channels.
 * The RSI of the input feeds Bollinger bands, and their upper, middle and lower values are copied
 * into three two-slot queues. The same RSI value also feeds two averages made by the supplied
 * factories. doInitInstance must run before doUpdate because doUpdate uses the cells it creates.
 * The return value of doUpdate is NaN, so results are only available through the channels.
 */
package com.pridevia.indicators.cells;

import com.pridevia.charting.api.StockIndicatorUtil;
import com.pridevia.charting.api.spi.ChannelResolver;
import com.pridevia.indicators.queues.SimpleBoundedQueue;

public class TradersDynamicIndexCell extends AbstractMultiCell {

    public enum Channels {
        VB_HIGH, MARKET_BASE_LINE, VB_LOW, RSI_PRICE_LINE, TRADE_SIGNAL_LINE
    }

    static {
        // Registers the constants of StockIndicatorUtil.TDI_Channels with ChannelResolver as
        // aliases of this Channels enum, so channel lookups can use either enum.
        ChannelResolver.addAliases(StockIndicatorUtil.TDI_Channels.class, Channels.class);
    }

    private RelativeStrengthIndexCell rsi;
    private AbstractIndicatorCell rsiPriceLine;
    private AbstractIndicatorCell tradeSignalLine;
    private BollingerBandsCell bollingerBands;
    private SimpleBoundedQueue vbHigh;
    private SimpleBoundedQueue marketBaseLine;
    private SimpleBoundedQueue vbLow;
    private int rsiPeriod;
    private int bollingerPeriod;
    private double bollingerFactor;
    private int priceLinePeriod;
    private int tradeSignalLinePeriod;
    private AverageFactory plAverageType;
    private AverageFactory tradeSignalAverageType;

    public TradersDynamicIndexCell(int rsiPeriod, int bollingerPeriod, double bollingerFactor,
            int priceLinePeriod, int tradeSignalLinePeriod, AverageFactory plAverageType,
            AverageFactory tradeSignalAverageType) {
        this.rsiPeriod = rsiPeriod;
        this.bollingerPeriod = bollingerPeriod;
        this.bollingerFactor = bollingerFactor;
        this.priceLinePeriod = priceLinePeriod;
        this.tradeSignalLinePeriod = tradeSignalLinePeriod;
        this.plAverageType = plAverageType;
        this.tradeSignalAverageType = tradeSignalAverageType;
    }

    @Override
    protected void doInitInstance() {
        // The Bollinger and RSI cells are registered only as advanceables, not as channels,
        // because they are internal steps whose output is republished through the queues below.
        bollingerBands =
                registerAdvanceable(new BollingerBandsCell(bollingerPeriod, bollingerFactor));
        rsi = registerAdvanceable(new RelativeStrengthIndexCell(rsiPeriod));
        // A two-slot queue for each band value, registered both as a channel and as an
        // advanceable, so each bar's band value is written into it by setLast.
        vbHigh = register(Channels.VB_HIGH, registerAdvanceable(new SimpleBoundedQueue(2)));
        marketBaseLine =
                register(Channels.MARKET_BASE_LINE, registerAdvanceable(new SimpleBoundedQueue(2)));
        vbLow = register(Channels.VB_LOW, registerAdvanceable(new SimpleBoundedQueue(2)));
        rsiPriceLine = register(Channels.RSI_PRICE_LINE,
                registerAdvanceable(plAverageType.newCell(priceLinePeriod)));
        tradeSignalLine = register(Channels.TRADE_SIGNAL_LINE,
                registerAdvanceable(tradeSignalAverageType.newCell(tradeSignalLinePeriod)));
    }

    @Override
    protected double doUpdate(double value) {
        double val = rsi.update(value);
        // The bands are computed on the RSI, not on the raw input, so the three band channels
        // share the 0–100 RSI scale with the price and signal lines.
        bollingerBands.update(val);
        // These reads must follow bollingerBands.update so that the queues hold the bands for the
        // current input.
        vbHigh.setLast(bollingerBands.get(BollingerBandsCell.Channels.UPPER_BAND));
        marketBaseLine.setLast(bollingerBands.get(BollingerBandsCell.Channels.MIDDLE_BAND));
        vbLow.setLast(bollingerBands.get(BollingerBandsCell.Channels.LOWER_BAND));
        // Both averages smooth the RSI directly with their own periods; the trade signal line is
        // not computed from the price line.
        rsiPriceLine.update(val);
        tradeSignalLine.update(val);
        // all output goes through the registered channels
        return Double.NaN;
    }

}
