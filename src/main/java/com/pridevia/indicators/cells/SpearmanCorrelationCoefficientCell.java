/*
 * Computes a rolling Spearman rank correlation between the last period values and their order in
 * the window, returning NaN until the window is full. Each update ranks the window's values,
 * giving tied values the average of their ranks, and correlates those ranks with the queue
 * indices. The result is then squared or negated according to the chosen type.
 */
package com.pridevia.indicators.cells;

import com.pridevia.indicators.queues.SimpleBoundedQueue;

import java.util.Arrays;

public class SpearmanCorrelationCoefficientCell extends AbstractIndicatorCell {
	
	public enum SpearmanCorrelationType {
		CLASSIC("Classic"),
		SQUARED("Squared"),
		INVERTED("Inverted");
		
		String name;
		SpearmanCorrelationType(String name) {
			this.name = name;
		}
		
		public String toString() {
			return name;
		}
	}
	
	private final int period;
	private SpearmanCorrelationType type;
	private SimpleBoundedQueue values;
	
	public SpearmanCorrelationCoefficientCell(int period) {
		this(period, SpearmanCorrelationType.CLASSIC);
	}
	
	public SpearmanCorrelationCoefficientCell(int period, SpearmanCorrelationType type) {
		this.period = period;		
		this.type = type;
	}
	
	protected void doInitInstance() {
		values = registerAdvanceable(new SimpleBoundedQueue(period));
	}

	protected double doUpdate(double value) {
		double r = doUpdateImpl(value);
		// SQUARED drops the sign, so falling and rising windows both give positive results; a
		// warm-up NaN stays NaN under every type.
		if (type == SpearmanCorrelationType.SQUARED) {
			return r * r;
		}
		else if (type == SpearmanCorrelationType.INVERTED) {
			return r * -1.0;
		}
		return r;
	}

	private double doUpdateImpl(double value) {
		values.setLast(value);
		if (!values.isFull()) {
			return Double.NaN;
		}
		// Queue index i becomes the position that each value's rank is correlated against.
		Triplet[] triplets = new Triplet[period];
		for (int i = 0; i < values.size(); i++) {
			triplets[i] = new Triplet(values.get(i), i);			
		}
		assignRanks(triplets);
		return calculateSpearmanCoefficient(triplets);
	}

	/**
	 * Ranks and positions are both centered on (n-1)/2, because averaging ranks over ties keeps
	 * their total at 0+1+...+(n-1). For the triplets in main, ranks 0,1.5,1.5,3,4 against
	 * positions 0..4 give num 9.5, sx 9.5 and sy 10, so r is about 0.975. If every value ties, sx
	 * is 0 and the result is NaN.
	 */
	private static double calculateSpearmanCoefficient(Triplet[] triplets) {
		final double m = (triplets
				.length - 1) / 2.d;
		double num = 0;
		double sx = 0;
		double sy = 0;
		for (int i = 0; i < triplets.length; i++) {
			num += (triplets[i].rank - m) * (triplets[i].position - m);
			sx += (triplets[i].rank - m) * (triplets[i].rank - m);
			sy += (triplets[i].position - m) * (triplets[i].position - m);
		}
		return num / Math.sqrt(sx * sy);
	}
	
	private static void printRanks(Triplet[] triplets) {
		for (int i = 0; i < triplets.length; i++) {
			System.out.println(triplets[i]);
		}
	}

	private static void assignRanks(Triplet[] triplets) {
		//sort input triplets by value
		Arrays.sort(triplets);
		//assign ranks, using the average rank in case equal values are found
		for (int i = 0; i < triplets.length; ) {
			double sum = 0;
			int j = i;
			// A group holds the values within 1e-7 of its first element. For 1.2,1.2 at sorted
			// indices 1 and 2, the sum 3 over two entries gives both the rank 1.5.
			while (j < triplets.length && triplets[i].compareTo(triplets[j]) == 0) {
				sum += j;
				j++;
			}
			double r = sum / (double)(j - i);
			while (i < j) {
				triplets[i].rank = r;
				i++;
			}
		}
	}
	
	public static void main(String[] args) {
		Triplet[] triplets = new Triplet[] {
			new Triplet(0.8, 0),
			new Triplet(1.2, 1),
			new Triplet(1.2, 2),
			new Triplet(2.3, 3),
			new Triplet(18.d, 4)
		};
		assignRanks(triplets);
		printRanks(triplets);
		System.out.println(calculateSpearmanCoefficient(triplets));
	}
	
	private static class Triplet implements Comparable<Triplet> {
		
		private Triplet(double value, int position) {
			this.value = value;
			this.position = position;
		}

		private int position;
		private double value;
		private double rank;

		public String toString() {
			return "Triplet [value=" + value + ", position=" + position
					+ ", rank=" + rank + "]";
		}

		public int compareTo(Triplet o) {
			if (Math.abs(value - o.value) < 1e-7)
					return 0;
			return (int)Math.signum(value - o.value);
		}
		
	}

}
