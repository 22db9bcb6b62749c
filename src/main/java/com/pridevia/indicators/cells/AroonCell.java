/*
 * Finds where the highest or the lowest value sits in a window and turns that position into a
 * percentage from 0 to 100. Each step writes the value into the window's latest slot, scans the
 * window for the extreme, and scales its index by the window length minus one. Two nested cells
 * combine an upward and a downward instance, either as one difference or as two channels.
 */
package com.pridevia.indicators.cells;

import com.pridevia.charting.api.Item;
import com.pridevia.charting.api.StockIndicatorUtil;
import com.pridevia.charting.api.spi.ChannelResolver;
import com.pridevia.indicators.DoubleIterator;
import com.pridevia.indicators.queues.SimpleBoundedQueue;

/**
 * A trend-following indicator that uses a look-back period to identify when
 * trends are likely to change direction.
 */
public class AroonCell extends AbstractIndicatorCell {
	
	static {
		ChannelResolver.addAlias(StockIndicatorUtil.AroonChannels.UP, Channels.UP);
		ChannelResolver.addAlias(StockIndicatorUtil.AroonChannels.DOWN,
				Channels.DOWN);
	}
	
	public static enum Channels {
		UP, DOWN;
	}

	private SimpleBoundedQueue queue;
	private int period;
	private boolean max;

	/**
	 * The window holds period plus one values, so the scaling divides by period.
	 */
	public AroonCell(int period, boolean max){
		// add one value more
		this.period = period+1;
		this.max = max;
	}

	@Override
	protected void doInitInstance() {
		queue = registerQueue(new SimpleBoundedQueue(period));

	}

	@Override
	protected double doUpdate(double value) {
		// setLast overwrites the current slot, so repeated updates within one step replace the
		// value rather than shifting the window.
		queue.setLast(value);
		DoubleIterator iterator = queue.iterator();
		double tmp = Double.NaN;
		int maxInd = -1;
		int ind = 0;
		while (iterator.hasNext() ) {
			double d = iterator.next();
			if ( maxInd >= 0 ) {
				// Strict comparison means ties keep the earliest index found.
				if ( max && d > tmp || !max && d < tmp ) {
					tmp = d;
					maxInd = ind;
				} 
			} else {
				tmp = d;
				maxInd = ind;

			}
			ind++;
		}
		// rebase list to resultSet to simple handling
		// update moves indexes of items in outer queue 
		maxInd = queue.size()-1-(queue.size()-1-maxInd);

		// Example: window of 6 (period 5), extreme at index 3 gives 3*100/5 = 60. A window holding
		// one value gives 0.0/0, which is NaN.
		return (double) (maxInd*100)/(queue.size()-1);
	}

	
	/**
	 * Feeds highs to the upward cell and lows to the downward cell, returning their difference,
	 * e.g. 80 - 20 = 60.
	 */
	public static class AroonOscillator extends AbstractIndicatorItemCell {
		int period;
		
		AroonCell up,down;
		
		public AroonOscillator(int period) {
			this.period = period;
		}
		
		@Override
		protected double doUpdate(Item item) {
			return up.update(item.getHigh())-down.update(item.getLow());			
		}

		@Override
		protected void doInitInstance() {
			up = registerAdvanceable(new AroonCell(period ,true));
			down = registerAdvanceable(new AroonCell(period ,false));			
		}
	}
	
	/**
	 * Feeds the same value to both cells, exposes them as the UP and DOWN channels and returns the
	 * up value as the result.
	 */
	public static class ChanneledAroon extends AbstractMultiCell {
		int period;

		AroonCell up, down;

		public ChanneledAroon(int period) {
			this.period = period;
		}

		@Override
		protected double doUpdate(double value) {
			up.update(value);
			down.update(value);
			return up.last();
		}

		@Override
		protected void doInitInstance() {
			up = register(Channels.UP,
					registerAdvanceable(new AroonCell(period, true)));
			down = register(Channels.DOWN,
					registerAdvanceable(new AroonCell(period, false)));
		}
	}
}
