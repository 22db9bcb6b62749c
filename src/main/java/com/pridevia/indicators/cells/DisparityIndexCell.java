/*
 * Gives the percentage distance of each value from an average built by the supplied factory.
 */
package com.pridevia.indicators.cells;

/**
 * <p>
 * Disparity index calculation cell
 * 
 */
public class DisparityIndexCell extends AbstractIndicatorCell {

	private int period;
	private AverageFactory averageFactory;
	private AbstractIndicatorCell cell;

	public DisparityIndexCell(int period, AverageFactory averageFactory) {
		super();
		this.period = period;
		this.averageFactory = averageFactory;
	}

	@Override
	protected double doUpdate(double value) {
		cell.update(value);
		double c = cell.last();
		// Example: a value of 105 over an average of 100 gives 5; a zero average divides by zero.
		return ((value - c) * 100) / c;
	}

	@Override
	protected void doInitInstance() {
		cell = registerAdvanceable(averageFactory.newCell(period));
	}
}
