/*
 * Builds a zigzag-style line over one chosen price per bar. It scans for local extremes, keeps up
 * to three pivots, writes each pivot at its result index and fills the bars between with
 * straight-line interpolation. Both init and update rerun doCalc, which rebuilds the whole series
 * from the first bar. computeIndiValue decides which pivots to keep, applyIndiValue writes the
 * segments and fillNaNs interpolates them. The queue, pivot triple, threshold and isMaximum flag
 * are shared state that doCalc resets on every run.
 */
package com.pridevia.tradeinterceptormobile.chart.indicators.javabean;

import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.indicators.queues.DoubleList;
import com.pridevia.indicators.queues.SimpleBoundedQueue;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;

import java.io.Serializable;

/**
 * Automatic trend line: connects alternating local highs and lows whose
 * distance is at least the noise threshold (noise pips times tick size) and
 * interpolates linearly between them.
 */
public class AutomaticTrendLine extends AbstractIndicator {

	private Integer noisePips = 10;

	private double tickSize = Double.NaN;

	private double treshold;

	/**
	 * True when the latest accepted pivot is a high, so the next new pivot has to be a low, and
	 * the reverse.
	 */
	private boolean isMaximum;

	private Triple indiValue;

	private SimpleBoundedQueue queue;

	public AutomaticTrendLine(String id, Integer order) {
		super(id, order.intValue());
		// initial settings
		displacement = 0;
		setDefaultProperties();
		setDefaultLevels();
		setDefaultDrawingStyle();
	}

	@Override
	protected void setDefaultProperties() {
		IndicatorPropertyX groupProp = new IndicatorPropertyX(this,
				"Parameters", "", "", IndicatorPropertyType.Croup,
				null);

		IndicatorPropertyX noisePipProp = new IndicatorPropertyX(this,
				"Noise pips", "noisePips", noisePips,
				IndicatorPropertyType.IntField, new IndicatorPropertyX.ValueHolder(0, 500, 1));

		IndicatorPropertyX displacementProp = new IndicatorPropertyX(
				this,
				"Displacement",
				"displacement",
				displacement,
				IndicatorPropertyType.IntField,
				new IndicatorPropertyX.ValueHolder(0, Integer.MAX_VALUE, 1));

		IndicatorPropertyX applyToProp = PropertyHelper
				.getApplyToProperty(this);

		groupProp.addPropety(noisePipProp);
		groupProp.addPropety(displacementProp);
		groupProp.addPropety(applyToProp);

		properties.add(groupProp);
	}

	@Override
	protected void setDefaultDrawingStyle() {
		IndicatorPropertyX groupStyle = PropertyHelper
				.getDefaultPropertyStyleGroup(this, getSeriesNames(0), 0,
						isStandAlone());
		properties.add(groupStyle);
	}

	/**
	 * The guess is only returned, never stored back in tickSize, so it is recomputed on each call
	 * while tickSize is NaN. For example, a first price of 1.25 gives 0.0001, and with 10 noise
	 * pips a threshold of 0.001.
	 */
	protected double getTickSize() {
		double ts = tickSize;
		if (Double.isNaN(ts)) {
			OHLCDataItem item = getSourceDescriptor().source.getOHLCDataItem(0);
			double dfirst = calcSource.get(item);
			// guess the tick size from the magnitude of the first price
			if (dfirst < 12.) {
				ts = 0.0001;
			} else if (dfirst < 60.) {
				ts = 0.001;
			} else if (dfirst < 1000.) {
				ts = 0.01;
			} else {
				ts = 0.1;
			}
		}
		return ts;
	}

	public void setNoisePips(Integer newVal) {
		noisePips = newVal;
	}

	public Integer getNoisePips() {
		if (noisePips == null) {
			throw new NullPointerException("AutomaticTrendLine (noisePips is null)");
		}
		return noisePips;
	}

	@Override
	public void setDisplacement(Integer newVal) {
		displacement = newVal;
	}

	@Override
	public Integer getDisplacement() {
		if (displacement == null) {
			throw new NullPointerException("AutomaticTrendLine (displacement is null)");
		}
		return displacement;
	}

	@Override
	protected void doCalcOnInit() {
		doCalc();
	}

	@Override
	protected void doCalcOnUpdate() {
		doCalc();
	}

	private void doCalc() {
		// Unboxes the Integer field once for the whole run, so a null displacement fails here.
		int displacement = this.displacement;

		int itemsN = getSourceDescriptor().source.getItemCount();
		if (itemsN == 0) {
			createSingleResult();
			return;
		}
		treshold = getTickSize() * noisePips;
		isMaximum = false;

		DoubleList arr = createSingleResult();

		// leading gap for the displacement
		for (int i = 0; i < displacement; i++)
			arr.add(java.lang.Double.NaN);

		queue = new SimpleBoundedQueue(3);
		indiValue = new Triple();
		// The last bar is left out of the scan and added below as a provisional end point.
		for (int i = 0; i < itemsN - 1; i++) {

			OHLCDataItem dataItem = getSourceDescriptor().source
					.getOHLCDataItem(i);
			double val = calcSource.get(dataItem);
			queue.push(val);
			if (i == 0) {
				indiValue.value[0] = val;
				indiValue.index[0] = displacement;
				isMaximum = true;
			} else {
				// With only two values queued, the middle bar has no right neighbour, so testing
				// for extremes waits until the third bar.
				if (i == 1) {
					continue;
				}
				// The bar under test is the queue's middle value, one bar behind i, which is why
				// computeIndiValue stores curIndex - 1.
				computeIndiValue(i + displacement);
			}
			applyIndiValue();
			// a third pivot was found: shift the pivots one step back
			if (!java.lang.Double.isNaN(indiValue.value[2])) {
				indiValue.index[0] = indiValue.index[1];
				indiValue.value[0] = indiValue.value[1];
				indiValue.index[1] = indiValue.index[2];
				indiValue.value[1] = indiValue.value[2];
				indiValue.index[2] = -1;
				indiValue.value[2] = java.lang.Double.NaN;
			}
		}
		// The newest bar becomes a temporary third pivot so the line reaches the latest price. The
		// next run rebuilds it.
		indiValue.index[2] = displacement + itemsN - 1;
		double val = calcSource.get(getSourceDescriptor().source
				.getOHLCDataItem(itemsN - 1));
		indiValue.value[2] = val;
		applyIndiValue();
		lastItemAddedOrUpdated = itemsN - 1;

	}

	private void computeIndiValue(
			int curIndex) {
		double val = queue.get(1);
		double diffl = val - queue.get(0);
		double diffr = val - queue.get(2);
		// Neighbours equal to the value still count, so a point level with both neighbours is
		// taken as a maximum.
		boolean isMax = diffl >= 0 && diffr >= 0;
		if (isMax || (diffl <= 0 && diffr <= 0)) {
			if (java.lang.Double.isNaN(indiValue.value[1])) {
				// For the second pivot, any extreme far enough from the first is accepted. For
				// example, with a first pivot of 1.2000 and a threshold of 0.001, a high of 1.2008
				// is skipped.
				if (Math.abs(val - indiValue.value[0]) >= treshold) {
					indiValue.value[1] = val;
					indiValue.index[1] = curIndex - 1;
					isMaximum = isMax;
				}
			} else if (isMaximum) {
				if (!isMax) {
					if (Math.abs(val - indiValue.value[1]) >= treshold) {
						indiValue.value[2] = val;
						indiValue.index[2] = curIndex - 1;
						isMaximum = isMax;
					}
				} else if (val > indiValue.value[1]) {
					indiValue.value[1] = val;
					indiValue.index[1] = curIndex - 1;
				}
			} else if (isMax) {
				if (Math.abs(val - indiValue.value[1]) >= treshold) {
					indiValue.value[2] = val;
					indiValue.index[2] = curIndex - 1;
					isMaximum = isMax;
				}
			} else if (val < indiValue.value[1]) {
				indiValue.value[1] = val;
				indiValue.index[1] = curIndex - 1;
			}

		}
	}

	private void applyIndiValue() {
		for (int i = indiValue.index[0]; i <= indiValue.index[1]; i++) {
			double val = java.lang.Double.NaN;
			if (i == indiValue.index[0])
				val = indiValue.value[0];
			if (i == indiValue.index[1])
				val = indiValue.value[1];
			// An index past the end of the list appends, so the list grows to cover the pivot
			// indices.
			if (i < resultArray[0].size()) {
				resultArray[0].set(i, val);
			} else {
				resultArray[0].add(val);
			}
		}
		fillNaNs(indiValue.index[0], indiValue.index[1]);
		if (!java.lang.Double.isNaN(indiValue.value[2])) {
			for (int i = indiValue.index[1]; i <= indiValue.index[2]; i++) {
				double val = java.lang.Double.NaN;
				if (i == indiValue.index[1])
					val = indiValue.value[1];
				if (i == indiValue.index[2])
					val = indiValue.value[2];
				if (i < resultArray[0].size()) {
					resultArray[0].set(i, val);
				} else {
					resultArray[0].add(val);
				}
			}
			fillNaNs(indiValue.index[1], indiValue.index[2]);
		}
	}

	private void fillNaNs(int start, int end) {
		double startVal = resultArray[0].get(start);
		for (int i = start + 1; i <= end; i++) {
			double endVal = resultArray[0].get(i);
			if (java.lang.Double.isNaN(endVal))
				continue;
			// For example, 1.0 at index 5 and 1.3 at index 8 give a shift of 0.1, which fills
			// indices 6 and 7 with 1.1 and 1.2.
			double shift = (endVal - startVal) / (i - start);
			for (int j = start + 1; j < i; j++)
				resultArray[0].set(j, startVal + (j - start) * shift);
			start = i;
			startVal = endVal;
		}
	}

	@Override
	public String getParamString() {
		// Produces, for example, "(10 0)", or an empty string when either value is null.
		return noisePips == null || displacement == null ? "" : "("
				+ noisePips.toString() + " " + displacement.toString() + ")";
	}

	@Override
	public String getCellName() {
		return "";
	}

	@Override
	protected void doInitTransient() {
	}

	@Override
	public boolean isStandAlone() {
		return false;
	}


	@Override
	public boolean checkAlarmSupport() {
		return false;
	}

	/**
	 * Values and result indices of the last three pivot points.
	 */
	private class Triple implements Serializable {
		double[] value;
		int[] index;

		private static final long serialVersionUID = -1562855895412923301L;

		/**
		 * Reads the outer class's displacement, so all three indices start at the first slot after
		 * the leading NaNs.
		 */
		Triple() {
			this(new double[] { java.lang.Double.NaN, java.lang.Double.NaN,
					java.lang.Double.NaN },
					new int[] { displacement, displacement, displacement });
		}

		Triple(
				double[] value, int[] index) {
			this.value = value;
			this.index = index;
		}
	}

}
