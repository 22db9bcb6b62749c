/*
 * Wraps a moving average chosen by the factory and exposes an upper and a lower envelope around it
 * as channels. The result is the average itself; the envelopes are computed each time a channel is
 * read, from the inner cell's last value. The shift is either a fraction of the average or a
 * number of pips times the pip size.
 */
package com.pridevia.indicators.cells;

import com.pridevia.charting.api.StockIndicatorUtil;
import com.pridevia.charting.api.spi.ChannelResolver;
import com.pridevia.indicators.queues.LastValueGetter;

/**
 * Moving average with upper and lower envelopes, shifted either by a
 * percentage of the average or by a number of pips.
 */
public class AverageEnvelopeCell extends AbstractMultiCell {

	static {
		ChannelResolver.addAlias(
				StockIndicatorUtil.MovingAverageEnvelopeChannels.UPPER,
				Channels.UPPER);
		ChannelResolver.addAlias(
				StockIndicatorUtil.MovingAverageEnvelopeChannels.LOWER,
				Channels.LOWER);
	}
	
	public static enum Channels {
		UPPER, LOWER;
	}

	AbstractIndicatorCell cell;
	int period;
	double shift; 

	AverageFactory averageFactory;

	private boolean shiftInPips;

	private double pipSize;

	public AverageEnvelopeCell(int period,double shift, AverageFactory averageFactory) {
		this(period,shift,averageFactory,false);
	}
	public AverageEnvelopeCell(int period,double shift, AverageFactory averageFactory, boolean shiftInPips) {
		this.period = period;
		this.shift = shift;
		this.averageFactory = averageFactory;
		this.shiftInPips = shiftInPips;
	}

	/**
	 * pipSize stays 0 until this is called, so in pip mode the envelopes equal the average until
	 * then.
	 */
	public void setPipSize(double pipSize) {
		this.pipSize = pipSize;
	}
	
	@Override
	protected double doUpdate(double after) {
		return cell.update(after);
	}

	@Override
	protected void doInitInstance() {
		cell = registerAdvanceable( averageFactory.newCell(period));

		// Example in percentage mode: average 100, shift 0.02 gives an upper envelope of 102 and a
		// lower one of 98. In pip mode, shift 10 and pipSize 0.0001 move the average up or down by
		// 0.001.
		register(Channels.UPPER , new LastValueGetter() {

			@Override
			public double last() {
				if ( shiftInPips) {
					return cell.last()+shift*pipSize;
				} else {
					return cell.last()*(1+shift);
				}

			}});
		register(Channels.LOWER , new LastValueGetter() {

			@Override
			public double last() {
				// The lower envelope mirrors the upper one, subtracting the same offset.
				if ( shiftInPips) {
					return cell.last()-shift*pipSize;
				} else {
					return cell.last()*(1-shift);
				}					
			}});
	}


}
