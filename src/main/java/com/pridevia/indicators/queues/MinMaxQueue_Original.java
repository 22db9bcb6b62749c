/*
 * Tracks the minimum and maximum of a bounded queue as values enter and leave through onChange.
 * Capacities above 63 keep a TreeMap from each value to its occurrence count, so after a removal
 * the new extreme is the map's first or last key. Smaller capacities keep no map and rescan the
 * contents only when the removed value was an extreme. An empty queue reports min as MAX_VALUE and
 * max as -MAX_VALUE.
 */
package com.pridevia.indicators.queues;

import com.pridevia.indicators.DoubleIterator;

import java.util.TreeMap;

/**
 * List that keep min+max in queue
 * 
 */
public class MinMaxQueue_Original extends BoundedQueue {

	private double max, min;
	private final TreeMap<Double, Integer> map;
	private static final int USE_MAP_THRESHOLD = 63;

	public MinMaxQueue_Original(int size) {
		super(size);
		map = size > USE_MAP_THRESHOLD ? new TreeMap<Double, Integer>() : null;
		resetMinMax();
	}

	private void resetMinMax() {
		max = -Double.MAX_VALUE;
		min = Double.MAX_VALUE;
	}

	public void clear() {
		super.clear();
		resetMinMax();
		if (map != null)
			map.clear();
	}

	protected void onChange(int n, double d) {
		if (map == null) {
			onChangeLinear(n, d);
			return;
		}
		super.onChange(n, d);
		Double dk = (Double) d;
		if (n > 0) {
			// put returns the previous count, and if one existed the key is stored again
			// incremented, so duplicates are counted.
			Integer i = map.put(dk, 1);
			if (i != null)
				map.put(dk, ++i);
			if (max < d)
				max = d;
			if (min > d)
				min = d;
		} else {
			Integer i = map.remove(dk);
			// The key is put back decremented while other copies remain, so firstKey and lastKey
			// stay accurate.
			if (i != null && i > 1)
				map.put(dk, --i);
			boolean isEmpty = map.isEmpty();
			if (isEmpty) {

				resetMinMax();
			} else {

				if (d == min)
					min = map.firstKey();
				if (d == max)
					max = map.lastKey();
			}
		}
	}

	protected void onChangeLinear(int n, double d) {
		super.onChange(n, d);
		if (n > 0) {
			if (!Double.isNaN(d)) {
				max = Math.max(max, d);
				min = Math.min(min, d);
			}
		} else {
			recalcMinMax(d);
		}
	}

	private void recalcMinMax(double d) {
		if (d == max || d == min) {
			resetMinMax();
			// When the queue is full, the first occurrence of d met during the scan is skipped
			// instead of counted, and NaNs are always skipped.
			boolean rmCalled = !isFull();
			DoubleIterator it = iterator();
			while (it.hasNext()) {
				double q = it.next();
				if (Double.isNaN(q))
					continue;
				if (rmCalled | q != d) {
					max = Math.max(max, q);
					min = Math.min(min, q);
				} else
					rmCalled = true;
			}
		}
	}

	public double getMax() {
		return max;
	}

	public double getMin() {
		return min;
	}

}
