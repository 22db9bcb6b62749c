/*
 * Subclass of DoubleTree that only passes the period to its constructor.
 */
package com.pridevia.indicators.queues;

public class MinMaxQueue_NEW_NotWorking extends DoubleTree
{
	public MinMaxQueue_NEW_NotWorking(final int period)
	{
		super(period);
	}
}
