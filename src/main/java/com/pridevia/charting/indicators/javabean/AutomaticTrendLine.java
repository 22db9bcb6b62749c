/*
 * Draws a zigzag line through swing highs and lows of the selected price and ignores swings
 * smaller than noisePips ticks. Each calculation rebuilds the whole result series. doCalc walks
 * the source bars and keeps the last three prices in a bounded queue. computeIndiValue turns local
 * extremes into pivots held in a three-slot Triple. After each bar, applyIndiValue writes the
 * pivots and fills the bars between them by linear interpolation. When a reversal fills the third
 * slot, the slots shift down, so the line keeps growing from the latest confirmed pivot.
 */
package com.pridevia.charting.indicators.javabean;

import com.pridevia.charting.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;
import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.indicators.queues.DoubleList;
import com.pridevia.indicators.queues.SimpleBoundedQueue;

import java.io.Serializable;

public class AutomaticTrendLine extends AbstractIndicator {
	private static final long serialVersionUID = 4054939175919108616L; // for Serializable
	/**
	 * Pivot slots: 0 is the fixed start of the leg, 1 is the latest extreme and can still move,
	 * and 2 is a reversal that has cleared the threshold. Indexes are result positions that
	 * already include displacement.
	 */
	private transient Triple indiValue;
	private double treshold;
	/**
	 * True when slot 1 holds a high. A higher high then moves slot 1, and only a low at least
	 * threshold below it fills slot 2.
	 */
	private transient boolean isMaximum;
	private transient SimpleBoundedQueue queue;
	private double tickSize = Double.NaN;
	// parameters
	private Integer noisePips = 10;
	private Integer displacement = 0;

	public AutomaticTrendLine(String name, Integer id) {
		super(name, id);
		setDefaultProperties();
		setDefaultDrawingStyle();
	}

	private void setDefaultProperties() {
		final IndicatorPropertyX parametersGroup = new IndicatorPropertyX(this, "Parameters", "", "",
				IndicatorPropertyType.Croup);

		final IndicatorPropertyX shortTermProp = new IndicatorPropertyX(this, "Noise Pips", "noisePips", 10,
				IndicatorPropertyType.IntField);

		final IndicatorPropertyX longTermProp = new IndicatorPropertyX(this, "Displacement", "displacement", 0,
				IndicatorPropertyType.IntField);

		final IndicatorPropertyX applyToProp = PropertyHelper.getApplyToProperty(this);

		parametersGroup.addPropety(shortTermProp);
		parametersGroup.addPropety(longTermProp);
		parametersGroup.addPropety(applyToProp);

		this.properties.add(parametersGroup);
	}

	private void setDefaultDrawingStyle() {
		final IndicatorPropertyX styleADLGroup = PropertyHelper.getDefaultPropertyStyleGroup(this, this.getSeriesNames(0),
				0, this.isStandAlone());
		properties.add(styleADLGroup);

	}

	protected void doInitTransient() {
	}

	/**
	 * While the field is NaN, the tick size is derived from the size of the first bar's price. For
	 * example, 1.25 gives 0.0001, so 10 noise pips make a threshold of 0.001, and 150 gives 0.01
	 * and a threshold of 0.1.
	 */
	protected double getTickSize() {
		double tickSize = this.tickSize;
		if (Double.isNaN(tickSize)) {
			OHLCDataItem value = this.getSourceDescriptor().source.getOHLCDataItem(0);
			double price = this.calcSource.get(value);
			if (price < 12.0) {
				tickSize = 0.0001;
			} else if (price < 60.0) {
				tickSize = 0.001;
			} else if (price < 1000.0) {
				tickSize = 0.01;
			} else {
				tickSize = 0.1;
			}
		}
		return tickSize;
	}

	public void setNoisePips(Integer newVal) {
		noisePips = newVal;
	}

	public Integer getNoisePips() {
		if (noisePips == null) {
			throw new NullPointerException("AutomaticTrendLine (noisePips is null)");
		}

		return this.noisePips;

	}

	public void setDisplacement(Integer newVal) {
		displacement = newVal;
	}

	public Integer getDisplacement() {
		if (displacement == null) {
			throw new NullPointerException("AutomaticTrendLine (displacement is null)");
		}

		return this.displacement;

	}

	protected void doCalcOnInit() {
		doCalc();
	}

	@Override
	protected void doCalcOnUpdate() {
		doCalc();
	}

	private void doCalc() {
		int displ = this.displacement;
		int len = this.getSourceDescriptor().source.getItemCount();
		// With no bars, only an empty result is created and the processed counter is left
		// unchanged.
		if (len == 0) {
			this.createSingleResult();
			return;
		}
		treshold = this.getTickSize() * this.noisePips;
		isMaximum = false;

		DoubleList list = this.createSingleResult();

		// put NaNs to left
		int i;
		for (i = 0; i < this.displacement; i++)
			list.add(Double.NaN);

		// initialize
		queue = new SimpleBoundedQueue(3);
		indiValue = new Triple();

		// The last bar is kept out of this loop and is joined afterwards as an unconfirmed end
		// point.
		for (i = 0; i < len - 1; i++) {
			OHLCDataItem itemvalue = this.getSourceDescriptor().source.getOHLCDataItem(i);
			double value = this.calcSource.get(itemvalue);

			queue.push(value);
			// The first bar seeds slot 0. The second only fills the queue, because testing for an
			// extreme needs three values.
			if (i == 0) {
				indiValue.value[0] = value;
				indiValue.index[0] = displ;
				isMaximum = true;
			} else if (i == 1) {
				continue;
			} else {
				computeIndiValue(i + displ);
			}

			applyIndiValue();
			// Once a reversal is confirmed, the old extreme becomes the fixed start, the reversal
			// becomes the movable extreme, and slot 2 is cleared. Later passes then only rewrite
			// from the new start onward.
			if (!Double.isNaN(indiValue.value[2])) {
				indiValue.index[0] = indiValue.index[1];
				indiValue.value[0] = indiValue.value[1];
				indiValue.index[1] = indiValue.index[2];
				indiValue.value[1] = indiValue.value[2];
				indiValue.index[2] = -1;
				indiValue.value[2] = Double.NaN;
			}
		}

		// apply last value computed at len - 1 (last cycle of calculation is not completed. It can't
		// already be confirmed)
		indiValue.index[2] = len - 1 + displ;
		OHLCDataItem value = this.getSourceDescriptor().source.getOHLCDataItem(len - 1);
		indiValue.value[2] = this.calcSource.get(value);
		applyIndiValue();

		lastItemAddedOrUpdated = len - 1;
	}

	@Override
	public boolean isStandAlone() {
		return false;
	}

	/**
	 * Tests the middle queued value, recorded at curIndex - 1: it is a high if it is not below
	 * either neighbour, and a low if it is not above either. A flat run counts as a high. An
	 * extreme at least threshold away from the previous pivot in the opposite direction fills slot
	 * 2. A more extreme one in the same direction moves slot 1. With threshold 0.001 and a high of
	 * 1.2050 in slot 1, a low of 1.2045 is ignored and a low of 1.2035 is accepted.
	 */
	private void computeIndiValue(int curIndex) {
		double candidate = queue.get(1);
		boolean curIsMaximum;
		double diff_1 = candidate - queue.get(0);
		double diff_2 = candidate - queue.get(2);

		boolean max = (diff_1 >= 0 && diff_2 >= 0);
		boolean min = (diff_1 <= 0 && diff_2 <= 0);

		if (max || min) {
			curIsMaximum = max;
			// the second point is the trigger point too
			if (Double.isNaN(indiValue.value[1])) {
				if (Math.abs(candidate - indiValue.value[0]) >= treshold) {
					indiValue.value[1] = candidate;
					indiValue.index[1] = curIndex - 1;
					isMaximum = curIsMaximum;
				}
			} else {
				// check treshold
				if (isMaximum) {
					if (!curIsMaximum) {
						if (Math.abs(candidate - indiValue.value[1]) >= treshold) {
							indiValue.value[2] = candidate;
							indiValue.index[2] = curIndex - 1;
							isMaximum = curIsMaximum;
						}
					} else if (candidate > indiValue.value[1]) {
						indiValue.value[1] = candidate;
						indiValue.index[1] = curIndex - 1;
					}
				} else {
					if (curIsMaximum) {
						if (Math.abs(candidate - indiValue.value[1]) >= treshold) {
							indiValue.value[2] = candidate;
							indiValue.index[2] = curIndex - 1;
							isMaximum = curIsMaximum;
						}
					} else if (candidate < indiValue.value[1]) {
						indiValue.value[1] = candidate;
						indiValue.index[1] = curIndex - 1;
					}
				}
			}
		}
	}

	/**
	 * Writes slots 0 and 1 at their indexes with NaN between them, appending where the list is
	 * still shorter, then interpolates. The same is repeated from slot 1 to slot 2 while a
	 * reversal is pending.
	 */
	private void applyIndiValue() {
		int j;

		for (j = indiValue.index[0]; j <= indiValue.index[1]; j++) {
			double val = Double.NaN;
			if (j == indiValue.index[0])
				val = indiValue.value[0];
			if (j == indiValue.index[1])
				val = indiValue.value[1];

			if (j < this.resultArray[0].size()) {
				this.resultArray[0].set(j, val);
			} else {
				this.resultArray[0].add(val);
			}
		}

		this.fillNaNs(indiValue.index[0], indiValue.index[1]);

		if (!Double.isNaN(indiValue.value[2])) {
			for (j = indiValue.index[1]; j <= indiValue.index[2]; j++) {
				double val = Double.NaN;
				if (j == indiValue.index[1])
					val = indiValue.value[1];
				if (j == indiValue.index[2])
					val = indiValue.value[2];

				if (j < this.resultArray[0].size()) {
					this.resultArray[0].set(j, val);
				} else {
					this.resultArray[0].add(val);
				}
			}
			this.fillNaNs(indiValue.index[1], indiValue.index[2]);
		}
	}

	/**
	 * Walks from fromIndex and, at each non-NaN value, sets every bar since the last known point
	 * onto the straight line between them. For example, from 1.10 at 5 to 1.16 at 8 the slope is
	 * 0.02, so 6 and 7 become 1.12 and 1.14.
	 */
	private void fillNaNs(int fromIndex, int toIndex) {
		int i, x1, x2, x0;
		double y1, y2, m, y0;

		x1 = fromIndex;
		y1 = this.resultArray[0].get(fromIndex);
		i = x1 + 1;
		while (i <= toIndex) {
			x2 = i;
			y2 = this.resultArray[0].get(i);
			if (!Double.isNaN(y2)) {
				m = (y2 - y1) / (x2 - x1);
				for (x0 = x1 + 1; x0 < x2; x0++) {
					y0 = m * (x0 - x1) + y1;
					this.resultArray[0].set(x0, y0);
				}
				x1 = x2;
				y1 = y2;
				i = x1 + 1;
			} else {
				i++;
			}
		}
	}

	/**
	 * Returns "(10 0)" for the defaults, and an empty string if either parameter is null.
	 */
	public String getParamString() {
		String result = "";
		if (noisePips == null || displacement == null) {
			return "";
		}
		result = "(" + noisePips.toString() + " " + displacement.toString() + ")";
		return result;
	}

	private class Triple implements Serializable {
		private static final long serialVersionUID = -1562855895412923301L;
		double[] value;
		int[] index;

		Triple() {
			this(new double[] { Double.NaN, Double.NaN, Double.NaN }, new int[] { displacement, displacement, displacement });
		}

		Triple(double[] value, int[] index) {
			this.value = value;
			this.index = index;
		}
	}
}
