/*
 * Computes the stochastic oscillator from items. %K places the close between the highest high and
 * the lowest low of the last period items. A slowingPeriod simple average of %K is the K channel
 * and the return value, and a dPeriod average of that result is the D channel.
 */
package com.pridevia.indicators.cells;

import com.pridevia.charting.api.Item;
import com.pridevia.charting.api.StockIndicatorUtil;
import com.pridevia.charting.api.spi.ChannelResolver;
import com.pridevia.indicators.queues.MinMaxQueue;

public class StochasticOscillatorCell extends AbstractItemMultiCell {
	
	static {
		//resolver channels access names
		ChannelResolver.addAlias(StockIndicatorUtil.StochasticOscillatorChannels.K, Channels.K);
		ChannelResolver.addAlias(StockIndicatorUtil.StochasticOscillatorChannels.D, Channels.D);
	}
	
	public enum Channels {
		K {
			public String toString() {
				return "%K";
			}			
		},
		D {
			public String toString() {
				return "%D";
			}
		};
	}
	
	private final int period;
	private final int slowingPeriod;
	private final int dPeriod;
	
	private MinMaxQueue queueHigh;
	private MinMaxQueue queueLow;
	private SimpleMovingAverageCell slowingCell;
	private SimpleMovingAverageCell dCell;
	
	public StochasticOscillatorCell(int period, int slowingPeriod, int dPeriod) {
		this.period = period;
		this.slowingPeriod = slowingPeriod;
		this.dPeriod = dPeriod;		
	}

	protected void doInitInstance() {
		queueHigh = registerAdvanceable(new MinMaxQueue(period));
		queueLow = registerAdvanceable(new MinMaxQueue(period));
		slowingCell = registerAdvanceable(new SimpleMovingAverageCell(slowingPeriod));
		dCell = registerAdvanceable(new SimpleMovingAverageCell(dPeriod));
		
		register(Channels.K, slowingCell);
		register(Channels.D, dCell);
	}
		
	public double doUpdate(Item item) {
		queueHigh.setLast(item.getHigh());
		queueLow.setLast(item.getLow());
		
		
		double high = queueHigh.getMax();
		double low = queueLow.getMin();
		
		// These guards return NaN before either average is updated, so a rejected item leaves the
		// K and D cells as they were.
		if (high < low) {
			return Double.NaN;
		}
		if (item.getClose() > high || item.getClose() < low) {
			return Double.NaN;
		}		
		
		double v = 0;
		// A flat range would divide by zero, so the midpoint 50 is used instead. Otherwise high
		// 120, low 100 and close 105 give 100 * 5 / 20 = 25.
		if (high == low) {
			v = 50.d;
		}
		else {
			//calculate %K
			v = 100.d * ((item.getClose() - low) / (high - low));
		}					
		
		double k = slowingCell.update(v);
		//update smoothed %D as well
		dCell.update(k);
		//return smoothed %K
		return k;						
	}

}
