/*
 * Smooths values through six chained EMAs and returns a weighted sum of the outputs of the last
 * four.
 */
package com.pridevia.indicators.cells;

public class TillmanT3Cell extends AbstractIndicatorCell {
	
	private static final int POLES = 6;
	
	private int period;
	private ExponentialMovingAverageCell[] expMAs;
	private double alpha;
	private double[] factors;

	public TillmanT3Cell(int period, double alpha) {
		this.period = period;
		this.alpha = alpha;
	}

	protected void doInitInstance() {
		expMAs = new ExponentialMovingAverageCell[POLES];
		for (int i = 0; i < expMAs.length; i++) {
			expMAs[i] = registerAdvanceable(new ExponentialMovingAverageCell(period));
		}		
		factors = new double[expMAs.length / 2 + 1];
		factors[0] = -alpha * alpha * alpha;
		factors[1] = 3 * alpha * alpha + 3 * alpha * alpha * alpha;
		factors[2] = -6 * alpha * alpha - 3 * alpha - 3 * alpha * alpha * alpha;
		// The four coefficients sum to 1 for any alpha, so once the EMAs settle, a constant input
		// comes back unchanged.
		factors[3] = 3 * alpha + 1 + alpha * alpha * alpha + 3 * alpha * alpha;
	}

	protected double doUpdate(double value) {
		double sum = 0;
		for (int i = 0; i < expMAs.length; i++) {
			value = expMAs[i].update(value);
			//only the last poles contribute to the weighted sum
			if (i >= expMAs.length - factors.length) {
				// Reverses the index: EMA index 2 takes factors[3], and the final EMA takes
				// factors[0], the negative cubic term.
				int j = factors.length - 1 - (i - (expMAs.length - factors.length));
				sum += factors[j] * value;
			}
		}
		return sum;
	}

}
