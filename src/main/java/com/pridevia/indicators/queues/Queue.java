/*
 * Summing queue with keepBound off, so pushes never evict elements.
 */
package com.pridevia.indicators.queues;

public class Queue extends BoundedQueue {

	public Queue() {
		this(31);
	}

	public Queue(int size) {
		super(size);
		keepBound=false;
	}

}
