/*
 * Builds three bands from VIDYA averages that share the 0.8 parameter. The high and low bands use
 * the full period on highs and lows. The middle band uses the selected calculation source with
 * half the period, at least 2, and its value is returned.
 */
package com.pridevia.indicators.cells;

import com.pridevia.charting.api.CalculationSource;
import com.pridevia.charting.api.Item;
import com.pridevia.charting.api.StockIndicatorUtil;
import com.pridevia.charting.api.spi.ChannelResolver;

public class HighLowBandsCell extends AbstractItemMultiCell implements CalculationSourceSupport {

	public enum Channels {
		LOW, MIDDLE, HIGH
	};

	static {
		ChannelResolver.addAlias(StockIndicatorUtil.HighLowBandsChannels.LOW, Channels.LOW);
		ChannelResolver.addAlias(StockIndicatorUtil.HighLowBandsChannels.MIDDLE, Channels.MIDDLE);
		ChannelResolver.addAlias(StockIndicatorUtil.HighLowBandsChannels.HIGH, Channels.HIGH);
	}

	private int period;
	private VIDYAMovingAverageCell high;
	private VIDYAMovingAverageCell middle;
	private VIDYAMovingAverageCell low;
	private CalculationSource calculationSource;

	public HighLowBandsCell(int period) {
		this(period, CalculationSource.CLOSE);
	}

	public HighLowBandsCell(int period, CalculationSource calculationSource) {
		this.period = period;
		setCalculationSource(calculationSource);
	}

	/**
	 * A new source takes effect from the next update; earlier middle values are not recomputed.
	 */
	@Override
	public void setCalculationSource(CalculationSource source) {
		this.calculationSource = source;
	}

	@Override
	protected void doInitInstance() {
		high = register(Channels.HIGH,
				registerAdvanceable(new VIDYAMovingAverageCell(period, 0.8)));
		// Example: period 9 gives a middle period of 4, and period 3 gives 2.
		middle = register(Channels.MIDDLE, registerAdvanceable(new VIDYAMovingAverageCell(Math
				.max(2, period / 2), 0.8)));
		low = register(Channels.LOW,
				registerAdvanceable(new VIDYAMovingAverageCell(period, 0.8)));
	}

	@Override
	protected double doUpdate(Item item) {
		high.update(item.getHigh());
		low.update(item.getLow());
		middle.update(calculationSource.get(item));
		return middle.last();
	}
}
