/*
 * Groups clear, shiftLeft and size for lists used interchangeably.
 */
package com.pridevia.indicators.queues;

public interface CommonListAccess {
	void clear();

	void shiftLeft(int n);
	public int size();
}
