package com.pridevia.indicators.queues;

/**
 * List with pre-defined size
 * 
 * if size is defined then when push FIFO works
 * sum is also calculated on add/delete differences in onChange , and can be got via getSum.
 * 
 * 
 */
public class BoundedQueue extends SimpleBoundedQueue {

	protected double sum = 0;

	public BoundedQueue(int size) {
		super(size);
	}

	@Override
	protected void onChange(int n, double d) {
		super.onChange(n, d);
		// n is positive on insert and negative on removal, so its sign turns d into a delta.
		sum += d * Integer.signum(n);
	}

	public double getSum() {
		// Returns NaN until a bounded queue holds bound values.
		return keepBound && size() < bound ? Double.NaN : sum;
	}

	public double mean() {
		// An empty queue gives 0/0, which is NaN.
		return sum / size();
	}

	public void clear() {
		super.clear();
		sum = 0d;
	}

}
