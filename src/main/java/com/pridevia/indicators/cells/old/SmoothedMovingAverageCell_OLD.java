/*
 * Computes a smoothed moving average and returns NaN until the queue is full.
 */
package com.pridevia.indicators.cells.old;

import com.pridevia.indicators.cells.AbstractIndicatorCell;
import com.pridevia.indicators.queues.BoundedQueue;

public class SmoothedMovingAverageCell_OLD extends AbstractIndicatorCell
{
	private BoundedQueue queue;
	private int period;
		
	public SmoothedMovingAverageCell_OLD(int period)
	{
		this.period = period;
	}
	
	@Override
	public void doInitInstance()
	{
		queue = registerAdvanceable(new BoundedQueue(period));
	}
	
	@Override
	protected double doUpdate(double newValue)
	{
		queue.setLast(newValue);
		if (queue.isFull())
		{
			// This equals previous + (newValue - previous) / size. For example, size 5, previous 10
			// and new 12 give 10.4.
			double sma1d = queue.getSum();
			
			// When previous() is NaN, the window's simple mean is returned; otherwise the
			// recursive form replaces the sum, so only the newest value and the previous result
			// shape the output.
			double oldValue = previous();
			if (!Double.isNaN(oldValue))
				sma1d = oldValue * queue.size() + newValue - oldValue;
			
			return sma1d / queue.size();
		}		
		
		return Double.NaN;
	}	
}
