/*
 * Supplies a fixed value through LastValueGetter; the shared NaN instance always reports
 * Double.NaN.
 */
package com.pridevia.indicators.queues;

public final class ConstLastValueGetter implements  LastValueGetter {
	public static final LastValueGetter NaN =  new ConstLastValueGetter(Double.NaN);
	private final double value;
	
	public ConstLastValueGetter(double value) {
		super();
		this.value = value;
	}


	@Override
	public double last() {
		return value;
	}
	
	

}
