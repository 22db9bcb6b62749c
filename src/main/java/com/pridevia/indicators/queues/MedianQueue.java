/*
 * Extends the summing bounded queue by numbering every push in addCount, and declares a sorted set
 * of Entry records and a median field. The main method pushes a sample series through a
 * three-element queue. After each push it compares getMedian() with the middle of a sorted copy of
 * the contents and prints any mismatch.
 */
package com.pridevia.indicators.queues;

import java.util.Arrays;
import java.util.TreeSet;

public class MedianQueue extends BoundedQueue {

	public MedianQueue(int size) {
		super(size);
	}

	TreeSet<Entry> sorted = new TreeSet<MedianQueue.Entry>();
	int addCount;
	Entry median;

	@Override
	public double push(double val) {
		// Counted before super.push, so each pushed value gets a distinct number even when the
		// push evicts.
		addCount++;
		return super.push(val);
	}

	@Override
	protected void onChange(int n, double d) {
		super.onChange(n, d);
	}

	public double getMedian() {
		return median.value;
	}

	public static void main(String[] args) {
		MedianQueue q = new MedianQueue(3);
		double[] d = { 1, 5, 3, 3, 5, 4, 9, 10, 11, 22, 1, 122, 212 };

		for (int i = 0; i < d.length; i++) {
			q.push(d[i]);
			double[] arr = q.toArray();

			Arrays.sort(arr);
			final double md = q.getMedian();
			System.out.println("q median: " + q.getMedian() + "  sort : " + arr[arr.length / 2]);
			// arr.length / 2 picks the middle index, which is 1 for three elements.
			if (arr[arr.length / 2] != md) {
				System.out.println("--->error: " + Arrays.toString(arr));
			}
		}
	}

	/**
	 * Pairs a value with its push number so equal values stay distinct in a TreeSet.
	 */
	private static class Entry implements Comparable<Entry> {
		public Entry(double value, int addCount) {
			super();
			this.value = value;
			this.addCount = addCount;
		}

		double value;
		int addCount;

		@Override
		public int compareTo(Entry o) {
			// Ties on value fall back to push order; for example, two 3s numbered 3 and 4 compare
			// as -1.
			int r = Double.compare(value, o.value);
			return r != 0 ? r : addCount - o.addCount;
		}

		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + addCount;
			long temp;
			temp = Double.doubleToLongBits(value);
			result = prime * result + (int) (temp ^ (temp >>> 32));
			return result;
		}

		/**
		 * Agrees with compareTo by matching both the value bits and addCount.
		 */
		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			Entry other = (Entry) obj;
			if (addCount != other.addCount)
				return false;
			if (Double.doubleToLongBits(value) != Double.doubleToLongBits(other.value))
				return false;
			return true;
		}

		@Override
		public String toString() {
			return "E->d=" + value + " addCount=" + addCount;
		}
	}
}
