/*
 * Applies the stochastic formula to RSI readings instead of prices. Each RSI is placed between the
 * minimum and maximum RSI of the last period readings, then smoothed by a slowingPeriod simple
 * average (the K channel, which is returned) and a dPeriod one (the D channel). The RSI and the
 * window share the same period.
 */
package com.pridevia.indicators.cells;

import com.pridevia.charting.api.StockIndicatorUtil;
import com.pridevia.charting.api.spi.ChannelResolver;
import com.pridevia.indicators.queues.MinMaxQueue;

public class StochasticRSICell extends AbstractMultiCell {
	
	
	static {
		//resolver channels access names
		ChannelResolver.addAlias(StockIndicatorUtil.StochasticRSIChannels.K, Channels.K);
		ChannelResolver.addAlias(StockIndicatorUtil.StochasticRSIChannels.D, Channels.D);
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
	
	private RelativeStrengthIndexCell cellRSI;
	private MinMaxQueue queueHighLow;
	private SimpleMovingAverageCell slowingCell;
	private SimpleMovingAverageCell dCell;
	
	private int period;
	private int slowingPeriod;
	private int dPeriod;
	
	public StochasticRSICell(int period, int slowingPeriod, int dPeriod) {
		this.period = period;
		this.slowingPeriod = slowingPeriod;
		this.dPeriod = dPeriod;
	}

	protected void doInitInstance() {
		queueHighLow = registerAdvanceable(new MinMaxQueue(period));
		cellRSI = registerAdvanceable(new RelativeStrengthIndexCell(period));
		slowingCell = registerAdvanceable(new SimpleMovingAverageCell(slowingPeriod));
		dCell = registerAdvanceable(new SimpleMovingAverageCell(dPeriod));
		register(Channels.K, slowingCell);
		register(Channels.D, dCell);
	}

	public double doUpdate(double value) {
		double rsi = cellRSI.update(value);
		//we must wait till rsi advances first
		if (Double.isNaN(rsi)) {
			return Double.NaN;
		}		
		
		// Only non-NaN RSI readings reach the window, so its min and max never include warm-up
		// values.
		queueHighLow.setLast(rsi);
		
		double high = queueHighLow.getMax();
		double low = queueHighLow.getMin();
		
		if (high < low) {
			return Double.NaN;
		}
		if (rsi > high || rsi < low) {
			return Double.NaN;
		}
		
		double stoch = 0;
		// An equal high and low give 50, which avoids dividing by zero. An RSI of 70 in a 40 to 80
		// window gives 30 / 40 * 100 = 75.
		if (high == low) {
			stoch = 50.d;				
		}
		else {
			stoch = ((rsi - low) / (high - low)) * 100.d;
		}					
		
		double k = slowingCell.update(stoch);
		dCell.update(k);
		return k;		
		
	}

}
