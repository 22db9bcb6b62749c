package com.pridevia.indicators.queues;

import java.util.TreeMap;

/**
 * Bounded queue that keeps its values in a sorted tree of value counts as well, so the smallest
 * and the largest value held are at hand after every change. NaN values are held in the queue but
 * not in the tree. While the tree is empty the minimum is Double.MAX_VALUE and the maximum
 * -Double.MAX_VALUE.
 */
public class DoubleTree extends BoundedQueue {

	private final TreeMap<Double, Integer> tree = new TreeMap<Double, Integer>();

	public DoubleTree(int size) {
		super(size);
	}

	@Override
	protected void onChange(int n, double d) {
		super.onChange(n, d);
		if (Double.isNaN(d)) {
			return;
		}
		Double key = d;
		Integer count = tree.get(key);
		if (n > 0) {
			tree.put(key, count == null ? 1 : count + 1);
		} else if (count != null) {
			if (count > 1) {
				tree.put(key, count - 1);
			} else {
				tree.remove(key);
			}
		}
	}

	/**
	 * Sets the value of the current step, as setLast does.
	 */
	public double update(double value) {
		return setLast(value);
	}

	@Override
	public void clear() {
		super.clear();
		tree.clear();
	}

	public double getMax() {
		return tree.isEmpty() ? -Double.MAX_VALUE : tree.lastKey();
	}

	public double getMin() {
		return tree.isEmpty() ? Double.MAX_VALUE : tree.firstKey();
	}
}
