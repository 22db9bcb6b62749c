/*
 * Computes an oscillator: the awesome channel is the short simple moving average minus the long
 * one. The value returned, and published as the signal channel, is a simple moving average of that
 * difference over the signal period.
 */
package com.pridevia.indicators.cells;

import com.pridevia.charting.api.StockIndicatorUtil;
import com.pridevia.charting.api.spi.ChannelResolver;
import com.pridevia.indicators.queues.LastValueGetter;

public class AwesomeCell extends AbstractMultiCell {
	public enum Channels {
		AWESOME,
		SIGNAL;
	}
	static {
		// Links the StockIndicatorUtil channel constants to this enum through ChannelResolver.
		ChannelResolver.addAlias(StockIndicatorUtil.AwesomeChannels.AWESOME, Channels.AWESOME);
		ChannelResolver.addAlias(StockIndicatorUtil.AwesomeChannels.SIGNAL, Channels.SIGNAL);
	}

	private SimpleMovingAverageCell longCell;
	private SimpleMovingAverageCell shortCell;
	private SimpleMovingAverageCell signalCell;
	private LastValueGetter awesome;
	
	private final int shortPeriod;
	private final int longPeriod;
	private final int signal;

	public AwesomeCell(int longPeriod, int shortPeriod, int signal) {
		super();
		this.longPeriod = longPeriod;
		this.shortPeriod = shortPeriod;
		this.signal = signal;
	}

	@Override
	protected void doInitInstance() {
		shortCell = registerAdvanceable(new SimpleMovingAverageCell(shortPeriod));
		longCell = registerAdvanceable(new SimpleMovingAverageCell(longPeriod));
		// The awesome channel stores nothing; it recomputes the difference of the two averages
		// each time it is read.
		awesome = register(Channels.AWESOME, new LastValueGetter() {
			
			@Override
			public double last() {
				return shortCell.last() - longCell.last(); 
			}
		});
		signalCell = register(Channels.SIGNAL, registerAdvanceable(new SimpleMovingAverageCell(signal)));
		
	}

	@Override
	protected double doUpdate(double point) {
		// Both averages must take the point before awesome.last() is read, or the signal average
		// would receive the previous bar's difference.
		longCell.update(point);
		shortCell.update(point);
		return signalCell.update(awesome.last());
	}
}
