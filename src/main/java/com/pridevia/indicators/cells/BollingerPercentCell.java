/*
 * Returns where the point sits between the lower and upper Bollinger bands as a percentage, using
 * an inner bands cell created at init.
 */
package com.pridevia.indicators.cells;

public class BollingerPercentCell extends AbstractIndicatorCell {
	private int period;
	private double kTimes;
	private BollingerBandsCell bollingerBands;

	public BollingerPercentCell(int period, double kTimes) {
		super();
		this.period = period;
		this.kTimes = kTimes;
	}

	@Override
	protected double doUpdate(double point) {
		bollingerBands.update(point);
		double t =  bollingerBands.get(BollingerBandsCell.Channels.UPPER_BAND);
		double b = bollingerBands.get(BollingerBandsCell.Channels.LOWER_BAND);
		// Example: point 102 with bands 96 and 104 gives 6/8*100 = 75; a point outside the bands
		// gives a value below 0 or above 100.
		return (point - b)/(t - b)*100;
	}

	@Override
	protected void doInitInstance() {
		bollingerBands = registerAdvanceable(new BollingerBandsCell(period, kTimes));
	}

}
