/*
 * Computes Bollinger bands: the middle band is a simple moving average of the input, and the other
 * two lie kTimes standard deviations above and below it. The middle value is returned and kept in
 * the result queue published as the middle channel. The upper and lower bands are one-slot queues
 * rewritten on every update.
 */
package com.pridevia.indicators.cells;

import com.pridevia.charting.api.StockIndicatorUtil;
import com.pridevia.charting.api.spi.ChannelResolver;
import com.pridevia.indicators.queues.SimpleBoundedQueue;

public class BollingerBandsCell extends AbstractMultiCell {
	public enum Channels {LOWER_BAND, MIDDLE_BAND, UPPER_BAND}; 
	static {
		ChannelResolver.addAlias(StockIndicatorUtil.BollingerBandsChannels.LOWER_BAND,  BollingerBandsCell.Channels.LOWER_BAND);
		ChannelResolver.addAlias(StockIndicatorUtil.BollingerBandsChannels.MIDDLE_BAND, BollingerBandsCell.Channels.MIDDLE_BAND);
		ChannelResolver.addAlias(StockIndicatorUtil.BollingerBandsChannels.UPPER_BAND,  BollingerBandsCell.Channels.UPPER_BAND);
	}
	
	private final int period;
	private final double kTimes;
	private SimpleMovingAverageCell middleCell;
	private StandardDeviationCell deviationCell;
	
	private SimpleBoundedQueue upperBand;
	private SimpleBoundedQueue lowerBand; 
	
	public BollingerBandsCell(int period, double kTimes) {
		super();
		this.period = period;
		this.kTimes = kTimes;
	}

	@Override
	public void doInitInstance() {
		middleCell = registerAdvanceable(new SimpleMovingAverageCell(period));
		deviationCell = registerAdvanceable(new StandardDeviationCell(period));
		upperBand = registerAdvanceable(register(Channels.UPPER_BAND, new SimpleBoundedQueue(1)));
		lowerBand = registerAdvanceable(register(Channels.LOWER_BAND, new SimpleBoundedQueue(1)));
		register(Channels.MIDDLE_BAND, getResultQueue());
	}

	@Override
	public double update(double value) {
		double update = super.update(value);
		// After the base update has run, a NaN input also sets both bands to NaN and is passed on
		// to the middle average.
		if (Double.isNaN(value)) {
			upperBand.setLast(value);
			lowerBand.setLast(value);
			middleCell.update(value);
		}
		return update;
	}

	@Override
	protected double doUpdate(double point) {
		double deviation = deviationCell.update(point);
		double middle = middleCell.update(point);
		// Example: middle 100, deviation 2 and kTimes 2 give bands of 104 and 96.
		upperBand.setLast(middle + kTimes*deviation);
		lowerBand.setLast(middle - kTimes*deviation);
		return middle;
	}
}
