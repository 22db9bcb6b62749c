/*
 * Computes two double-smoothed stochastics in one pass over each bar. For Bressert, the raw
 * stochastic of the close is smoothed by an EMA, put through a second stochastic over its own
 * recent range, then smoothed by an SMA. For Blau, the close's distance from the lowest low and
 * the high-low range are each smoothed by two EMAs in series before being divided. The first
 * smoothed value is returned, and both series are exposed as channels.
 */
package com.pridevia.indicators.cells;

import com.pridevia.charting.api.Item;
import com.pridevia.charting.api.StockIndicatorUtil;
import com.pridevia.charting.api.spi.ChannelResolver;
import com.pridevia.indicators.queues.MinMaxQueue;
import com.pridevia.indicators.queues.SimpleBoundedQueue;

public class DoubleSmoothedStochasticOscillatorCell extends AbstractItemMultiCell {

	public enum Channels {
		BLAU {
			public String toString() {
				return "Blau";
			}
		},
		BRESSERT {
			public String toString() {
				return "Bressert";
			}
		}
	}

	static {
		ChannelResolver.addAlias(StockIndicatorUtil.DoubleSmoothedStochasticChannels.BLAU, Channels.BLAU);
		ChannelResolver.addAlias(StockIndicatorUtil.DoubleSmoothedStochasticChannels.BRESSERT, Channels.BRESSERT);
	}

	private int sPeriod;
	private int rPeriod;
	private MinMaxQueue queueHigh;
	private MinMaxQueue queueLow;
	private int period;
	private ExponentialMovingAverageCell cellBressert1;
	private SimpleBoundedQueue queueResBlau;
	private SimpleMovingAverageCell cellBressert2;
	private ExponentialMovingAverageCell cellBlau11;
	private ExponentialMovingAverageCell cellBlau12;
	private ExponentialMovingAverageCell cellBlau21;
	private ExponentialMovingAverageCell cellBlau22;
	private MinMaxQueue queueHighLowBressert;

	public DoubleSmoothedStochasticOscillatorCell(int period, int sPeriod, int rPeriod) {
		this.period = period;
		this.sPeriod = sPeriod;
		this.rPeriod = rPeriod;
	}

	@Override
	protected void doInitInstance() {
		queueHigh = registerAdvanceable(new MinMaxQueue(period));
		queueLow = registerAdvanceable(new MinMaxQueue(period));
		cellBressert1 = registerAdvanceable(new ExponentialMovingAverageCell(rPeriod));
		cellBressert2 = registerAdvanceable(new SimpleMovingAverageCell(rPeriod));
		queueHighLowBressert = registerAdvanceable(new MinMaxQueue(period));
		cellBlau11 = registerAdvanceable(new ExponentialMovingAverageCell(sPeriod));
		cellBlau12 = registerAdvanceable(new ExponentialMovingAverageCell(rPeriod));
		cellBlau21 = registerAdvanceable(new ExponentialMovingAverageCell(sPeriod));
		cellBlau22 = registerAdvanceable(new ExponentialMovingAverageCell(rPeriod));
		queueResBlau = registerAdvanceable(new SimpleBoundedQueue(2));
		register(Channels.BLAU, queueResBlau);
		register(Channels.BRESSERT, cellBressert2);
	}

	@Override
	public double doUpdate(Item item) {
		queueHigh.setLast(item.getHigh());
		queueLow.setLast(item.getLow());

		double max = queueHigh.getMax();
		double min = queueLow.getMin();
		// If the range is inverted or the close lies outside it, the bar returns NaN before any
		// average or the Blau queue is updated.
		if (max < min)
			return Double.NaN;
		double c = item.getClose();
		if (c > max || c < min)
			return Double.NaN;

		// Example: a highest high of 110, a lowest low of 100 and a close of 104 give 40; a flat
		// range gives 50.
		double my = max == min ? 50d : (c - min) / (max - min) * 100;

		double smad1 = cellBressert1.update(my) * 100;
		queueHighLowBressert.setLast(smad1);
		double last = queueHighLowBressert.last();
		double min2 = queueHighLowBressert.getMin();
		double max2 = queueHighLowBressert.getMax();
		// Places the smoothed value within its own recent range; when that range is flat this is
		// 0/0 and NaN.
		double smad2 = (last - min2) / (max2 - min2);
		cellBressert2.update(smad2 * 100);

		// Each EMA pair runs in series, with the sPeriod average first and the rPeriod average
		// second.
		double smad3 = cellBlau12.update(cellBlau11.update(item.getClose() - min));
		double smad4 = cellBlau22.update(cellBlau21.update(max - min));
		queueResBlau.setLast((smad3 / smad4) * 100d);

		return smad1;
	}
}
