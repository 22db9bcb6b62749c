/*
 * Computes Wilder's directional movement system from each bar and the bar before it. Up moves,
 * down moves and the true range feed three Wilder averages, and their ratios give DI+ and DI−. The
 * normalised gap between the smoothed moves is smoothed again into ADX, which is returned. ADXR
 * averages the current ADX with an older ADX from a delay queue.
 */
package com.pridevia.indicators.cells;

import com.pridevia.charting.api.Item;
import com.pridevia.charting.api.StockIndicatorUtil;
import com.pridevia.charting.api.spi.ChannelResolver;
import com.pridevia.indicators.queues.SimpleBoundedQueue;

/**
 * Calculates various measurements of strength of trend developed by J. Welles
 * Wilder: "Directional Movement Index" DI - Directional Indicator ADX -
 * Average Directional Movement Index ADXR - Average Directional Movement Index
 * Rating
 */
public class DMI_ADX_Cell extends AbstractItemMultiCell {

	public enum Channels {
		DI_POS, DI_NEG, DI, ADX, ADXR
	}

	static {
		ChannelResolver.addAliases(StockIndicatorUtil.DMI_ADXChannels.class, Channels.class);
	}

	private WilderMovingAverageCell ma1Cell;
	private WilderMovingAverageCell ma2Cell;
	private WilderMovingAverageCell ma3Cell;
	private WilderMovingAverageCell adxCell;
	private SimpleBoundedQueue delay;
	private SimpleBoundedQueue adxr;
	private int period;
	private SimpleBoundedQueue di;
	private SimpleBoundedQueue diPos;
	private SimpleBoundedQueue diNeg;

	public DMI_ADX_Cell(int period) {
		this.period = period;
	}

	@Override
	protected void doInitInstance() {
		ma1Cell = registerAdvanceable(new WilderMovingAverageCell(period));
		ma2Cell = registerAdvanceable(new WilderMovingAverageCell(period));
		ma3Cell = registerAdvanceable(new WilderMovingAverageCell(period));
		adxCell = register(Channels.ADX, registerAdvanceable(new WilderMovingAverageCell(period)));
		delay = registerAdvanceable(new SimpleBoundedQueue(Math.max(2, period)));
		adxr = register(Channels.ADXR, registerAdvanceable(new SimpleBoundedQueue(2)));
		di = register(Channels.DI, registerAdvanceable(new SimpleBoundedQueue(2)));
		diPos = register(Channels.DI_POS, registerAdvanceable(new SimpleBoundedQueue(2)));
		diNeg = register(Channels.DI_NEG, registerAdvanceable(new SimpleBoundedQueue(2)));
	}

	@Override
	protected double doUpdate(Item item) {
		Item previous = previousItem();
		// The first bar has no previous item to measure moves against, so every output gets NaN
		// and no average is fed.
		if (previous == null) {
			delay.setLast(Double.NaN);
			diPos.setLast(Double.NaN);
			diNeg.setLast(Double.NaN);
			di.setLast(Double.NaN);
			adxr.setLast(Double.NaN);
			return Double.NaN;
		}
		double upMove = Math.max(item.getHigh() - previous.getHigh(), 0d);
		double downMove = Math.max(previous.getLow() - item.getLow(), 0d);
		// Example: upMove 2 with downMove 1 gives dmPlus 2 and downMove 0, while upMove 1 with
		// downMove 3 leaves dmPlus 0 and downMove 3.
		double dmPlus = 0d;
		// only the larger of the two moves counts; equal moves cancel out
		if (!(upMove < downMove)) {
			if (downMove < upMove) {
				downMove = 0d;
				dmPlus = upMove;
			} else
				downMove = 0d;
		}

		// True range is the largest of the bar's own range and its gaps from the previous close;
		// previous close 10, high 12 and low 11 give max(1, 2, 1) = 2.
		double tr = Math.max(Math.max(Math.abs(item.getLow() - previous.getClose()), Math.abs(item.getHigh()
				- previous.getClose())), Math.abs(item.getHigh() - item.getLow()));

		double ma1 = ma1Cell.update(dmPlus);
		double ma2 = ma2Cell.update(downMove);
		double ma3 = ma3Cell.update(tr);

		double diPosValue = ma1 / ma3;
		double diNegValue = ma2 / ma3;

		// The smoothed true range cancels out, so this equals the DI gap over the DI sum; when
		// both smoothed moves are zero it is 0/0 and NaN.
		double dx = 100d * Math.abs(ma1 - ma2) / (ma1 + ma2);
		double adx = adxCell.update(dx);

		// The older ADX is read before the current one is stored, and only a defined ADX is
		// written to the delay queue.
		double adxrValue = (delay.first() + adx) / 2;
		if (!Double.isNaN(adx))
			delay.setLast(adx);

		diPos.setLast(diPosValue * 100);
		diNeg.setLast(diNegValue * 100);
		di.setLast(diPos.last() - diNeg.last());
		adxr.setLast(adxrValue);

		return adx;
	}

}
