/*
 * Computes MACD. Each value updates a short and a long EMA, and their difference is the MACD line.
 * That line feeds a third EMA, which forms the signal. MACD and histogram values go into two-slot
 * queues registered as channels, while the SIGNAL channel is the signal EMA cell itself. The
 * returned result is the MACD value.
 */
package com.pridevia.indicators.cells;

import com.pridevia.charting.api.StockIndicatorUtil;
import com.pridevia.charting.api.spi.ChannelResolver;
import com.pridevia.indicators.queues.SimpleBoundedQueue;

public class MACDCell extends AbstractMultiCell {

    private SimpleBoundedQueue macdQueue;
    private SimpleBoundedQueue histogram;
    private int longPeriod;
    private int shortPeriod;
    private int signal;
    public enum Channels {
        MACD, SIGNAL, HISTOGRAM
    }

    private ExponentialMovingAverageCell emaShort;
    private ExponentialMovingAverageCell emaLong;
    private ExponentialMovingAverageCell signalCell;

    /**
     * The arguments come in the order short, long, signal. With 12, 26, 9 the long EMA uses 26 and
     * the signal EMA uses 9.
     */
    public MACDCell(int shortPeriod, int longPeriod, int signal) {
        this.longPeriod = longPeriod;
        this.shortPeriod = shortPeriod;
        this.signal = signal;
    }

     @Override
     protected void doInitInstance() {
        emaShort = registerAdvanceable(new ExponentialMovingAverageCell(shortPeriod));
        emaLong = registerAdvanceable(new ExponentialMovingAverageCell(longPeriod));
        // The signal EMA cell is registered directly as the SIGNAL channel, so that channel reads
        // the cell's own latest value.
        signalCell = register(Channels.SIGNAL, registerAdvanceable(new ExponentialMovingAverageCell(signal)));
         macdQueue = registerAdvanceable(register(Channels.MACD, new SimpleBoundedQueue(2)));
         histogram = registerAdvanceable(register(Channels.HISTOGRAM, new SimpleBoundedQueue(2)));
    }

    @Override
    protected double doUpdate(double val) {
        double shortVal = emaShort.update(val);
        double longVal = emaLong.update(val);
        double macd = shortVal - longVal;
        // The signal is updated with this step's MACD before the histogram is taken. The histogram
        // therefore compares values from the same step: a MACD of 1.5 and a signal of 1.2 give
        // 0.3.
        double signal = signalCell.update(macd);
        macdQueue.setLast(macd);
        histogram.setLast(macd - signal );
        return  macd;
    }

    static {
        ChannelResolver.addAlias(StockIndicatorUtil.MACDChannels.MACD, Channels.MACD);
        ChannelResolver.addAlias(StockIndicatorUtil.MACDChannels.SIGNAL, Channels.SIGNAL);
        ChannelResolver.addAlias(StockIndicatorUtil.MACDChannels.HISTOGRAM, Channels.HISTOGRAM);
    }
}
