/*
 * Returns the percent change of a triple-smoothed average. Three factory-made average cells are
 * chained, and the third one's current value is compared with its previous one, so 101 after 100
 * gives 1.0.
 */
package com.pridevia.indicators.cells;

public class TRIXCell extends AbstractIndicatorCell {
	
	private int period;	
	private AverageFactory averageFactory;
	private AbstractIndicatorCell ema1;
	private AbstractIndicatorCell ema2;	
	private AbstractIndicatorCell ema3;
	
	public TRIXCell(int period, AverageFactory averageFactory) {
		this.period = period;
		this.averageFactory = averageFactory;
	}

	protected void doInitInstance() {
		ema1 = registerAdvanceable(averageFactory.newCell(period));		
		ema2 = registerAdvanceable(averageFactory.newCell(period));
		ema3 = registerAdvanceable(averageFactory.newCell(period));
	}	
	
	protected double doUpdate(double value) {
		double v = ema1.update(value);
		v = ema2.update(v);
		double ema3v = ema3.update(v);
		double ema3Prev = ema3.previous();
		// A previous value of 0 makes this division give an infinite or NaN result.
		double trix = (ema3v - ema3Prev) / ema3Prev * 100.d;
		return trix;		
	}	 
}
