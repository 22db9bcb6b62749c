/*
 * Keeps a running sum of squares beside the inherited sum, updated in onChange, for standard
 * deviation.
 */
package com.pridevia.indicators.queues;

import com.pridevia.indicators.DoubleIterator;

/**
 * List that keeps track of sum(x(i)^2) also
 * 
 * 
 */
public class SquareQueue extends BoundedQueue {

	private double squareSum = 0;

	public SquareQueue(int bound) {
		super(bound);
	}

	public double getStandardDeviation() {
		final double n = size();
		// This is the population formula; for example, 1, 2, 3 give sqrt(3·14−36)/3 ≈ 0.816. It is
		// NaN until a bounded queue fills, because getSum is.
		return Math.sqrt(getSquareSum() * n - getSum() * getSum()) / n;
	}

	public double getStandardDeviation(double mean) {
		DoubleIterator it = iterator();
		double res = 0d;
		while (it.hasNext()) {
			double x = it.next() - mean;
			res += x * x;
		}
		return Math.sqrt(res / size());
	}

	protected void onChange(int n, double d) {
		super.onChange(n, d);
		squareSum += d * d * Integer.signum(n);
	}

	public double getSquareSum() {
		return squareSum;
	}

	public void clear() {
		super.clear();
		squareSum = 0d;
	}

}
