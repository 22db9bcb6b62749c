/*
 * Computes a stochastic momentum index from items. It takes the close minus the midpoint of the
 * period's high-low range, smooths that twice with chained EMAs, and divides it by the range
 * smoothed the same way. The raw value goes into a two-slot queue, which is the SMI channel. Its
 * EMA serves as both the AVERAGE_SMI channel and the return value.
 */
package com.pridevia.indicators.cells;

import com.pridevia.charting.api.Item;
import com.pridevia.charting.api.StockIndicatorUtil;
import com.pridevia.charting.api.spi.ChannelResolver;
import com.pridevia.indicators.queues.MinMaxQueue;
import com.pridevia.indicators.queues.SimpleBoundedQueue;

public class StochasticMomentumIndexCell extends AbstractItemMultiCell {
	
	static {
		//resolver channels access names
		ChannelResolver.addAlias(StockIndicatorUtil.StochasticMomentumIndexChannels.SMI, Channels.SMI);
		ChannelResolver.addAlias(StockIndicatorUtil.StochasticMomentumIndexChannels.AVERAGE_SMI, Channels.AVERAGE_SMI);
	}
	
	public enum Channels {
		SMI {
			public String toString() {
				return "SMI";
			}			
		},
		AVERAGE_SMI {
			public String toString() {
				return "Average SMI";
			}
		};
	
	}
	
	private ExponentialMovingAverageCell averageRel;
	private ExponentialMovingAverageCell averageRel2;
	private ExponentialMovingAverageCell averageRelDiff;
	private ExponentialMovingAverageCell averageRelDiff2;
	private SimpleBoundedQueue queueSMI;
	private ExponentialMovingAverageCell averageSMI;
	
	private MinMaxQueue queueHigh;
	private MinMaxQueue queueLow;
	
	
	private int period;	
	private int dPeriod;
	
	public StochasticMomentumIndexCell(int period, int dPeriod) {
		this.period = period;
		this.dPeriod = dPeriod;
	}

	protected double doUpdate(Item item) {
		queueLow.setLast(item.getLow());
		queueHigh.setLast(item.getHigh());
		
		double min = queueLow.getMin();
		double max = queueHigh.getMax();
		
		// Example: high 110, low 90 and close 105 give a midpoint of 100 and a diff of 5 against a
		// range of 20, so the unsmoothed smi would be 200 * 5 / 20 = 50.
		double diff = item.getClose() - (max + min) / 2.d;
		double diffAvg = averageRelDiff2.update(averageRelDiff
				.update(diff));
		double avg = averageRel2.update(averageRel.update(max - min));
		
		// A smoothed range of zero, as when every high and low in the window is equal, leaves smi
		// at 0 instead of dividing by zero.
		double smi = 0;
		if (avg != 0) {
			//multiply by 2 so smi values move between -100 and 100
			smi = 200.d * (diffAvg / avg);
		}

		queueSMI.setLast(smi);
		double mavSmi = averageSMI.update(smi);
		
		return mavSmi;
	}
	
	

	/**
	 * Both smoothing chains and the SMI average use dPeriod; period only sets the size of the
	 * high/low windows.
	 */
	protected void doInitInstance() {
		queueHigh = registerAdvanceable(new MinMaxQueue(period));
		queueLow = registerAdvanceable(new MinMaxQueue(period));
		
		averageRel = registerAdvanceable(new ExponentialMovingAverageCell(
				dPeriod));
		averageRel2 = registerAdvanceable(new ExponentialMovingAverageCell(
				dPeriod));
		averageRelDiff = registerAdvanceable(new ExponentialMovingAverageCell(
				dPeriod));
		averageRelDiff2 = registerAdvanceable(new ExponentialMovingAverageCell(
				dPeriod));
		queueSMI = registerAdvanceable(new SimpleBoundedQueue(2));
		averageSMI = registerAdvanceable(new ExponentialMovingAverageCell(
				dPeriod));
		
		register(Channels.SMI, queueSMI);
		register(Channels.AVERAGE_SMI, averageSMI);
		
	}
	
}
