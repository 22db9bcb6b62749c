/*
 * Builds a Donchian channel from the rolling maximum of highs and the rolling minimum of lows over
 * the period, plus their midpoint, which is returned. The channels are getters that read the
 * queues on demand rather than stored values, so each read reflects the queues at that moment.
 */
package com.pridevia.indicators.cells;

import com.pridevia.charting.api.Item;
import com.pridevia.charting.api.StockIndicatorUtil;
import com.pridevia.charting.api.spi.ChannelResolver;
import com.pridevia.indicators.queues.LastValueGetter;
import com.pridevia.indicators.queues.MinMaxQueue;

public class DonchianChannelCell extends AbstractItemMultiCell {

	static {
		ChannelResolver.addAlias(StockIndicatorUtil.DonchianChannelChannels.MEAN, Channels.MEAN);
		ChannelResolver.addAlias(StockIndicatorUtil.DonchianChannelChannels.UPPER, Channels.UPPER);
		ChannelResolver.addAlias(StockIndicatorUtil.DonchianChannelChannels.LOWER, Channels.LOWER);
	}

	public enum Channels {
		MEAN, UPPER, LOWER;
	}

	private MinMaxQueue maxHighQueue;
	private MinMaxQueue minLowQueue;
	private int period;
	private LastValueGetter mean;

	public DonchianChannelCell(int period) {
		this.period = period;
	}

	@Override
	protected void doInitInstance() {
		maxHighQueue = registerAdvanceable(new MinMaxQueue(period));
		// The upper and lower getters are kept as locals because the mean getter reads them.
		final LastValueGetter upper = register(Channels.UPPER, new LastValueGetter() {
			@Override
			public double last() {
				return maxHighQueue.getMax();
			}
		});
		minLowQueue = registerAdvanceable(new MinMaxQueue(period));
		final LastValueGetter lower = register(Channels.LOWER, new LastValueGetter() {
			@Override
			public double last() {
				return minLowQueue.getMin();
			}
		});
		mean = register(Channels.MEAN, new LastValueGetter() {

			@Override
			public double last() {
				return (upper.last() + lower.last()) / 2;
			}
		});
	}

	@Override
	protected double doUpdate(Item item) {
		maxHighQueue.setLast(item.getHigh());
		minLowQueue.setLast(item.getLow());
		// Example: a highest high of 12 and a lowest low of 8 give a mean of 10.
		return mean.last();
	}

}
