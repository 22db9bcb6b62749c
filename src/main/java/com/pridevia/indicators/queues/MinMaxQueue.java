package com.pridevia.indicators.queues;

/**
 * List that keep min+max in queue
 * 
 */
public class MinMaxQueue extends DoubleTree {

	public MinMaxQueue(int size) {
		super(size);
	}

}
