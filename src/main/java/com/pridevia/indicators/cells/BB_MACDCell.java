/*
 * Draws bands around the MACD signal line. On each point the MACD cell is updated and the standard
 * deviation of its MACD line over the signal period is taken. The bands are then set to the signal
 * plus and minus stdDev times that deviation. The returned MACD value lands in the result queue,
 * which is also published as the middle band.
 */
package com.pridevia.indicators.cells;

import com.pridevia.charting.api.StockIndicatorUtil;
import com.pridevia.charting.api.spi.ChannelResolver;
import com.pridevia.indicators.queues.SimpleBoundedQueue;

public class BB_MACDCell extends AbstractMultiCell {
	public enum Channels {LOWER_BAND, MIDDLE_BAND, UPPER_BAND};
	static {
		ChannelResolver.addAlias(StockIndicatorUtil.BB_MACDChannels.LOWER_BAND,  BB_MACDCell.Channels.LOWER_BAND);
		ChannelResolver.addAlias(StockIndicatorUtil.BB_MACDChannels.MIDDLE_BAND, BB_MACDCell.Channels.MIDDLE_BAND);
		ChannelResolver.addAlias(StockIndicatorUtil.BB_MACDChannels.UPPER_BAND,  BB_MACDCell.Channels.UPPER_BAND);
	}

	private MACDCell macdCell;
	private StandardDeviationCell stdDevCell;
	private int longPeriod;
	private int shortPeriod;
	private int signalPeriod;
	private double stdDev;
	
	private SimpleBoundedQueue upperBand;
	private SimpleBoundedQueue lowerBand; 
	
	public BB_MACDCell(int shortPeriod, int longPeriod, int signalPeriod, double stdDev) {
		this.longPeriod = longPeriod;
		this.shortPeriod = shortPeriod;
		this.signalPeriod = signalPeriod;
		this.stdDev = stdDev;
	}

	@Override
	protected void doInitInstance() {
		macdCell = registerAdvanceable(new MACDCell(shortPeriod, longPeriod, signalPeriod));
		stdDevCell = registerAdvanceable(new StandardDeviationCell(signalPeriod, new SimpleMovingAverageCell(signalPeriod)));
		// Each band is a one-slot queue registered as advanceable, so it steps with the cell and
		// setLast overwrites its single current value.
		upperBand = registerAdvanceable(register(Channels.UPPER_BAND, new SimpleBoundedQueue(1)));
		lowerBand = registerAdvanceable(register(Channels.LOWER_BAND, new SimpleBoundedQueue(1)));
		register(Channels.MIDDLE_BAND, getResultQueue());
	}

	@Override
	protected double doUpdate(double point) {
		macdCell.update(point);
		double macd = macdCell.get(MACDCell.Channels.MACD);
		double signal = macdCell.get(MACDCell.Channels.SIGNAL);
		double deviation = stdDevCell.update(macd);
		// Example: signal 0.5, deviation 0.2 and stdDev 2 give an upper band of 0.9 and a lower
		// band of 0.1.
		upperBand.setLast(signal + deviation*stdDev);
		lowerBand.setLast(signal - deviation*stdDev);
		return macd;
	}
}
