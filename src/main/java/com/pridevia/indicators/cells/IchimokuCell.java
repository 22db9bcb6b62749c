/*
 * Computes Ichimoku lines from each item's high and low. doUpdate writes the high and low into
 * three pairs of MinMaxQueue instances, one pair each for the tenkan, kijun and senkou periods.
 * doInitInstance registers a channel getter for each line, built with MeanLastValueGetter.mean
 * over a queue pair or over other getters. The channel values are read through those getters
 * rather than taken from the update result. A static block aliases the public StockIndicatorUtil
 * channel constants to this class's Channels enum.
 */
package com.pridevia.indicators.cells;

import com.pridevia.charting.api.Item;
import com.pridevia.charting.api.StockIndicatorUtil;
import com.pridevia.charting.api.spi.ChannelResolver;
import com.pridevia.indicators.queues.ConstLastValueGetter;
import com.pridevia.indicators.queues.LastValueGetter;
import com.pridevia.indicators.queues.MeanLastValueGetter;
import com.pridevia.indicators.queues.MinMaxQueue;

public class IchimokuCell extends AbstractItemMultiCell {

    private MinMaxQueue queueTenkanHigh;
    private MinMaxQueue queueTenkanLow;
    private MinMaxQueue queueKijunHigh;
    private MinMaxQueue queueKijunLow;
    private MinMaxQueue queueSpanBHigh;
    private MinMaxQueue queueSpanBLow;

    public enum Channels {
        TENKAN, KIJUN, SPAN_A, SPAN_B, CHIKOU
    }

    private final int tenkanPeriod;
    private final int kijunPeriod;
    private final int senkouPeriod;

    public IchimokuCell(int tenkanPeriod, int kijunPeriod, int senkouPeriod) {
        this.tenkanPeriod = tenkanPeriod;
        this.kijunPeriod = kijunPeriod;
        this.senkouPeriod = senkouPeriod;
    }

    @Override
    protected double doUpdate(Item item) {
        double high = item.getHigh();
        double low = item.getLow();
        // Every queue receives the same item. Each pair must be fed together so that the low and
        // high windows of a line cover the same items.
        queueTenkanHigh.setLast(high);
        queueTenkanLow.setLast(low);
        queueKijunHigh.setLast(high);
        queueKijunLow.setLast(low);
        queueSpanBLow.setLast(low);
        queueSpanBHigh.setLast(high);
        // The cell's own result is always NaN, so callers read the registered channels instead.
        return Double.NaN;

    }

    @Override
    protected void doInitInstance() {
        queueTenkanHigh = registerAdvanceable(new MinMaxQueue(tenkanPeriod));
        queueTenkanLow = registerAdvanceable(new MinMaxQueue(tenkanPeriod));
        LastValueGetter tenkanGetter = register(Channels.TENKAN, MeanLastValueGetter.mean(queueTenkanLow, queueTenkanHigh));

        queueKijunHigh = registerAdvanceable(new MinMaxQueue(kijunPeriod));
        queueKijunLow = registerAdvanceable(new MinMaxQueue(kijunPeriod));
        LastValueGetter kijunGetter = register(Channels.KIJUN, MeanLastValueGetter.mean(queueKijunLow, queueKijunHigh));

        // SPAN_A combines the tenkan and kijun getters rather than queues. It therefore follows
        // both lines whenever it is read.
        register(Channels.SPAN_A, MeanLastValueGetter.mean(tenkanGetter, kijunGetter));

        queueSpanBHigh = registerAdvanceable(new MinMaxQueue(senkouPeriod));
        queueSpanBLow = registerAdvanceable(new MinMaxQueue(senkouPeriod));
        register(Channels.SPAN_B, MeanLastValueGetter.mean(queueSpanBLow, queueSpanBHigh));

        // CHIKOU is a constant NaN getter, so that channel never carries a number here.
        register(Channels.CHIKOU, new ConstLastValueGetter(Double.NaN));
    }

    static {
        // Runs once when the class loads. It lets each public channel constant resolve to the
        // matching constant of this enum.
        ChannelResolver.addAlias(StockIndicatorUtil.IchimokuChannels.TENKAN, Channels.TENKAN);
        ChannelResolver.addAlias(StockIndicatorUtil.IchimokuChannels.KIJUN, Channels.KIJUN);
        ChannelResolver.addAlias(StockIndicatorUtil.IchimokuChannels.SPAN_A, Channels.SPAN_A);
        ChannelResolver.addAlias(StockIndicatorUtil.IchimokuChannels.SPAN_B, Channels.SPAN_B);
        ChannelResolver.addAlias(StockIndicatorUtil.IchimokuChannels.CHIKOU, Channels.CHIKOU);
    }
}
