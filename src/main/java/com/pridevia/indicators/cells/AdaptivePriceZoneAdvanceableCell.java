/*
 * Builds an upper and a lower band around a twice-smoothed close, offset by bandPct times a
 * twice-smoothed high-low range. Each step feeds the close and the range through two chained
 * exponential averages each, stores both bands in the channel queues and returns the upper band as
 * the cell's own result. The four average cells are registered as advanceables, so advancing this
 * cell moves them on before update runs.
 */
package com.pridevia.indicators.cells;

import com.pridevia.charting.api.Item;
import com.pridevia.charting.api.StockIndicatorUtil;
import com.pridevia.charting.api.spi.ChannelResolver;
import com.pridevia.indicators.queues.SimpleBoundedQueue;

/**
 * Adaptive price zone with up and down channels.
 */  
public class AdaptivePriceZoneAdvanceableCell extends AbstractItemMultiCell {

	static {
		// The static block maps the shared channel names onto this class's enum constants, so
		// lookups by either name reach the same queues.
		ChannelResolver
				.addAlias(StockIndicatorUtil.AdaptivePriceZoneChannels.UP, Channels.UP);
		ChannelResolver.addAlias(StockIndicatorUtil.AdaptivePriceZoneChannels.DOWN,
				Channels.DOWN);
	}
	
	public static enum Channels {
		UP, DOWN;
	}
	private ExponentialMovingAverageCell emaCellPr_1;
	private ExponentialMovingAverageCell emaCellPr_2;
	private ExponentialMovingAverageCell emaCellHL_1;
	private ExponentialMovingAverageCell emaCellHL_2;


	private int period;
	private double bandPct;

	private int adaptivePeriod;
	private SimpleBoundedQueue upChannel;
	private SimpleBoundedQueue downChannel;


	/**
	 * Constructor
	 * @param period 
	 * @param bandPct percentage of band width
	 */
	public AdaptivePriceZoneAdvanceableCell(int period, double bandPct) {
		this.period = period;
		this.bandPct = bandPct;
	}

	
	@Override
	protected double doUpdate(Item item) {
		double emaPr_1= emaCellPr_1.update(item.getClose());
		double emaPr_2= emaCellPr_2.update(emaPr_1);
		
		double emaHL_1= emaCellHL_1.update(item.getHigh()-item.getLow());
		double emaHL_2= emaCellHL_2.update(emaHL_1);
		
		// Example: smoothed close 100, smoothed range 4, bandPct 0.5 gives an upper band of 102
		// and a lower band of 98.
		double res = emaPr_2+bandPct*emaHL_2;
		
		downChannel.add(emaPr_2-bandPct*emaHL_2);
		upChannel.add(res);
		
		
		return res;
	}

	@Override
	protected void doInitInstance() {
		// The smoothing period is the rounded-up square root of period, so period 20 gives
		// ceil(4.47) = 5.
		adaptivePeriod = Math.round((float)Math.ceil(Math.sqrt(period)));
		emaCellPr_1 = registerAdvanceable(new ExponentialMovingAverageCell(adaptivePeriod));
		emaCellPr_2 = registerAdvanceable(new ExponentialMovingAverageCell(adaptivePeriod));
		
		emaCellHL_1 = registerAdvanceable(new ExponentialMovingAverageCell(adaptivePeriod));
		emaCellHL_2 = registerAdvanceable(new ExponentialMovingAverageCell(adaptivePeriod));
		// The band queues keep up to period values and are the getters behind the UP and DOWN
		// channels.
		upChannel = register(Channels.UP,new SimpleBoundedQueue(period));
		downChannel = register(Channels.DOWN,new SimpleBoundedQueue(period));
	}
	

	
}
