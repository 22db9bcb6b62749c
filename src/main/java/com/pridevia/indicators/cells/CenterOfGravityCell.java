/*
 * Feeds each point into a weighted queue over the period and returns (period + 1)/2 minus the
 * weighted sum divided by the plain sum. The CG channel is the result queue, and CG1 calls
 * previous() on the base cell each time it is read.
 */
package com.pridevia.indicators.cells;

import com.pridevia.charting.api.StockIndicatorUtil;
import com.pridevia.charting.api.spi.ChannelResolver;
import com.pridevia.indicators.queues.LastValueGetter;
import com.pridevia.indicators.queues.WeightedQueue;

public class CenterOfGravityCell extends AbstractMultiCell {
	public enum Channels {CG, CG1;}
	static {
		ChannelResolver.addAlias(StockIndicatorUtil.CenterOfGravityChannels.CG,  Channels.CG);
		ChannelResolver.addAlias(StockIndicatorUtil.CenterOfGravityChannels.CG1, Channels.CG1);
	}

	private WeightedQueue priceQueue;
	private final int period;

	public CenterOfGravityCell(int period) {
		this.period = period;
	}

	@Override
	protected double doUpdate(double point) {
		priceQueue.setLast(point);
		// The cast keeps the half exact: period 10 adds 5.5, not the 5 that integer division would
		// give.
		return - priceQueue.getWeightedSum()/priceQueue.getSum() + (double)(period + 1)/2;
	}

	@Override
	protected void doInitInstance() {
		priceQueue = registerAdvanceable(new WeightedQueue(period));
		register(Channels.CG, getResultQueue());
		register(Channels.CG1, new LastValueGetter() {
			
			@Override
			public double last() {
				return previous();
			}
		});
	}

}
