package com.pridevia.charting.indicators.impl;

/**
 * The last value of one indicator series as the pane labels it on the price axis: the value, the
 * colour of its trend, whether the series is visible, the decimals to show and whether its price
 * is asked for on the y axis.
 */
public class SerieDescriptor {

	private final double value;
	private final int color;
	private final boolean visible;
	private final int decimalPrecision;
	private boolean showYAxisPrice;

	public SerieDescriptor(double value, int color, boolean visible, int decimalPrecision) {
		this.value = value;
		this.color = color;
		this.visible = visible;
		this.decimalPrecision = decimalPrecision;
	}

	public double getValue() {
		return value;
	}

	public int getColor() {
		return color;
	}

	public boolean isVisible() {
		return visible;
	}

	public int getDecimalPrecision() {
		return decimalPrecision;
	}

	public void setShowYAxisPrice(boolean showYAxisPrice) {
		this.showYAxisPrice = showYAxisPrice;
	}

	/**
	 * A label is drawn for a visible series whose y-axis price is switched on.
	 */
	public boolean shouldBeDisplayed() {
		return visible && showYAxisPrice;
	}
}
