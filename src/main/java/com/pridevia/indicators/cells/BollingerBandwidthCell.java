/*
 * Returns Bollinger bandwidth, the spread between the upper and lower bands divided by the middle
 * band, from an inner bands cell created at init.
 */
package com.pridevia.indicators.cells;

public class BollingerBandwidthCell extends AbstractIndicatorCell {
	private int period;
	private double kTimes;
	private BollingerBandsCell bollingerBands;

	public BollingerBandwidthCell(int period, double kTimes) {
		super();
		this.period = period;
		this.kTimes = kTimes;
	}

	@Override
	protected double doUpdate(double point) {
		bollingerBands.update(point);
		// Example: upper 104, lower 96 and middle 100 give 8/100 = 0.08.
		return (bollingerBands.get(BollingerBandsCell.Channels.UPPER_BAND) - bollingerBands.get(BollingerBandsCell.Channels.LOWER_BAND))/bollingerBands.get(BollingerBandsCell.Channels.MIDDLE_BAND);
	}

	@Override
	protected void doInitInstance() {
		bollingerBands = registerAdvanceable(new BollingerBandsCell(period, kTimes));
	}

}
