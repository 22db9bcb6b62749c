/*
 * Builds a Keltner channel from two simple moving averages over the same period. One averages each
 * item's high-low range and the other its typical price. MEAN is the typical-price average. UPPER
 * and LOWER are computed on read as that average plus or minus the range average. The cell's own
 * result equals the MEAN value.
 */
package com.pridevia.indicators.cells;

import com.pridevia.charting.api.CalculationSource;
import com.pridevia.charting.api.Item;
import com.pridevia.charting.api.StockIndicatorUtil;
import com.pridevia.charting.api.spi.ChannelResolver;
import com.pridevia.indicators.queues.LastValueGetter;

public class KeltnerChannelCell extends AbstractItemMultiCell {

    public enum Channels {
        MEAN, UPPER, LOWER
    }

    private SimpleMovingAverageCell bandMACell;
    private SimpleMovingAverageCell apMACell;
    private int period;

    static {
        ChannelResolver.addAlias(StockIndicatorUtil.KeltnerChannelChannels.UPPER, Channels.UPPER);
        ChannelResolver.addAlias(StockIndicatorUtil.KeltnerChannelChannels.MEAN, Channels.MEAN);
        ChannelResolver.addAlias(StockIndicatorUtil.KeltnerChannelChannels.LOWER, Channels.LOWER);
    }

    public KeltnerChannelCell(int period) {
        this.period = period;
    }


    @Override
    protected double doUpdate(Item item) {
        // The range average is updated with the same item as the mean. This keeps the band getters
        // combining values from the same step.
        bandMACell.update(item.getHigh() - item.getLow());
        return apMACell.update(item.getSource(CalculationSource.TYPICAL_PRICE));
    }

    @Override
    protected void doInitInstance() {
        bandMACell = registerAdvanceable(new SimpleMovingAverageCell(period));
        // This one cell is both an advanceable child and the source of the MEAN channel.
        apMACell = register(Channels.MEAN, registerAdvanceable(new SimpleMovingAverageCell(period)));
        register(Channels.UPPER, new LastValueGetter() {
            @Override
            public double last() {
                // An average typical price of 50 with an average range of 4 gives 54 and 46. The
                // band offset is the full average range, not half of it.
                return apMACell.last() + bandMACell.last();
            }
        });
        register(Channels.LOWER, new LastValueGetter() {
            @Override
            public double last() {
                return apMACell.last() - bandMACell.last();
            }
        });
    }
}
