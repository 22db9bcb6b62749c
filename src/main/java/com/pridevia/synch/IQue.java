package com.pridevia.synch;

public interface IQue {
	/**
	 * SelectableQue hands items out in the order they were pushed.
	 */
	public void push(Object toPut);
	/** Can return null --- never throws exception */
	public Object poll();
}
