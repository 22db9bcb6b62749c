/*
 * Recomputes the sum of (i+1)·x(i), with the oldest element weighted 1, in a full pass after every
 * onChange.
 */
package com.pridevia.indicators.queues;

/***
 * Class that keep x(i)*i sum when push()
 * 
 * 
 */
public class WeightedQueue extends Queue {

	private double weightedSum;

	public WeightedQueue() {
		super();
	}

	public WeightedQueue(final int size) {
		super(size);
		keepBound=true;
	}

	public double getWeightedSum() {
		return keepBound && !isFull() ? Double.NaN : weightedSum;
	}

	@Override
	protected void onChange(int n, double d) {
		super.onChange(n, d);
		final int size = size();
		double res = 0;
		// For example, 4, 5, 6 give 1·4+2·5+3·6 = 32.
		for (int i = 0; i < size; i++) {
			res += (i + 1) * get(i);
		}
		weightedSum = res;
	}

}
