/*
 * Computes MACD from one input value per source bar and produces three series in a fixed order:
 * histogram, signal and MACD. The same order is used for the constructor's names,
 * registerChannels, the style groups and resultArray, so a change in one place must be made in all
 * of them. Short, long and signal periods are bean properties with null-checking getters.
 * doCalcOnInit builds a MACDCell from them, and doCalcOnUpdate appends a value to each series for
 * new bars and rewrites the newest bar.
 */
package com.pridevia.tradeinterceptormobile.chart.indicators.javabean;

import com.pridevia.charting.indicators.impl.IndicatorPropertyIndex;
import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.charting.indicators.impl.TypeUtility;
import com.pridevia.indicators.cells.MACDCell;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;

public class MACD extends AbstractIndicator {
	/**
	 * Defaults 12, 26 and 9 are the property values shown on construction and the arguments passed
	 * to MACDCell.
	 */
	private Integer shortPeriod = 12;
	private Integer longPeriod = 26;
	private Integer signal = 9;

	private MACDCell indiCell;

	public MACD(String name, Integer code) {
		// The names are ordered to match the channels and result lists: index 0 is the histogram,
		// 1 the signal, 2 MACD.
		super(name, new String[] { "MACD minus Signal", "MACD Signal", "MACD" }, code);
		setDefaultProperties();
		setDefaultLevels();
		setDefaultDrawingStyle();
		decimalPrecision = 4;
	}

	@Override
	protected void registerChannels() {
		channels.add(MACDCell.Channels.HISTOGRAM.name());
		channels.add(MACDCell.Channels.SIGNAL.name());
		channels.add(MACDCell.Channels.MACD.name());
	}

	@Override
	protected void setDefaultProperties() {
		IndicatorPropertyX mainGroup = new IndicatorPropertyX(this, "Parameters", "", "", IndicatorPropertyType.Croup, null);
		// Short cycle is bounded to 1..200; min becomes 2 for the long cycle and signal, and the
		// bounds then reset to 0..Integer.MAX_VALUE for displacement.
		Integer min = new Integer(1);
		Integer max = new Integer(200);
		Integer defMaxChange = new Integer(1);
		IndicatorPropertyX shortPeriodProp = new IndicatorPropertyX(this, "Short Cycle", "shortPeriod",
				shortPeriod, IndicatorPropertyType.IntField, new IndicatorPropertyX.ValueHolder(min, max, defMaxChange));
		min = new Integer(2);
		IndicatorPropertyX longPeriodProp = new IndicatorPropertyX(this, "Long Cycle", "longPeriod", longPeriod,
				IndicatorPropertyType.IntField, new IndicatorPropertyX.ValueHolder(min, max, defMaxChange));
		IndicatorPropertyX signalProp = new IndicatorPropertyX(this, "Signal", "signal", signal,
				IndicatorPropertyType.IntField, new IndicatorPropertyX.ValueHolder(min, max, defMaxChange));
		min = new Integer(0);
		max = new Integer(Integer.MAX_VALUE);
		IndicatorPropertyX displacementProp = new IndicatorPropertyX(this, "Displacement", "displacement",
				displacement, IndicatorPropertyType.IntField, new IndicatorPropertyX.ValueHolder(min, max, defMaxChange));

		IndicatorPropertyX applyToProp = PropertyHelper.getApplyToProperty(this);

		mainGroup.addPropety(shortPeriodProp);
		mainGroup.addPropety(longPeriodProp);
		mainGroup.addPropety(signalProp);
		mainGroup.addPropety(displacementProp);
		mainGroup.addPropety(applyToProp);

		properties.add(mainGroup);
	}

	@Override
	protected void setDefaultDrawingStyle() {
		// Despite the variable names, macd styles series 0 (histogram channel), signal styles
		// series 1, and histo styles series 2 (MACD channel).
		IndicatorPropertyX macd = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(0), 0, isStandAlone());
		IndicatorPropertyX signal = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(1), 1, isStandAlone());
		IndicatorPropertyX histo = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(2), 2, isStandAlone());

		// colors are ARGB values: green, red and cyan
		IndicatorPropertyX temp = histo.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode());
		temp.setValue(0xFF00FF00);

		temp = histo.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode());
		temp.setValue(0xFF00FF00);

		temp = signal.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode());
		temp.setValue(0xFFFF0000);

		temp = signal.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode());
		temp.setValue(0xFFFF0000);

		// Series 1, the signal channel, is drawn as a dashed line.
		temp = signal.findStyleProperty(IndicatorPropertyIndex.Type.getCode());
		temp.setValue(TypeUtility.DashLine);

		temp = macd.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode());
		temp.setValue(0xFF00FFFF);

		temp = macd.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode());
		temp.setValue(0xFFFF0000);

		// Series 0, the histogram channel, is drawn as a histogram with separate up and down
		// colours.
		temp = macd.findStyleProperty(IndicatorPropertyIndex.Type.getCode());
		temp.setValue(TypeUtility.Histogram);

		// Added in series order 0, 1, 2.
		properties.add(macd);
		properties.add(signal);
		properties.add(histo);
	}

	@Override
	protected void doInitTransient() {
		// Reapplies the same three short names, in the same order as the constructor.
		seriesInfo.initShortSeriesNames(new String[] { "MACD minus Signal", "MACD Signal", "MACD" });
	}

	/**
	 * Accepts null; getLongPeriod then throws, and getParamString returns an empty string.
	 */
	public void setLongPeriod(Integer newVal) {
		longPeriod = newVal;
	}

	public Integer getLongPeriod() {
		// A null value raises NullPointerException with a message naming the field instead of
		// returning null.
		if (longPeriod != null) {
			return longPeriod;
		} else {
			throw new NullPointerException("MACD (LongPeriod is null)");
		}
	}

	public void setShortPeriod(Integer newVal) {
		shortPeriod = newVal;
	}

	public Integer getShortPeriod() {
		if (shortPeriod != null) {
			return shortPeriod;
		} else {
			throw new NullPointerException("MACD (ShortPeriod is null)");
		}
	}

	public void setSignal(Integer newVal) {
		signal = newVal;
	}

	public Integer getSignal() {
		if (signal != null) {
			return signal;
		} else {
			throw new NullPointerException("MACD (Signal is null)");
		}
	}

	@Override
	protected void doCalcOnInit() {
		createResultLists();

		// A new cell is built from the current periods, so edited periods take effect only through
		// this init path.
		indiCell = new MACDCell(shortPeriod, longPeriod, signal);

		doCalcOnUpdate();
	}

	@Override
	protected void doCalcOnUpdate() {
		// An empty source exits with nothing computed; otherwise the count becomes the newest
		// bar's index.
		int lastIndex = getSourceDescriptor().source.getItemCount();
		if (lastIndex == 0) return;
		lastIndex -= 1;

		// Each new bar is fed once through initToday, and all three channels are appended together
		// so the series stay the same length.
		while (lastItemAddedOrUpdated < lastIndex) {
			// init

			OHLCDataItem item = getSourceDescriptor().source.getOHLCDataItem(++lastItemAddedOrUpdated);
			double value = calcSource.get(item);
			indiCell.initToday(value);
			resultArray[0].add(indiCell.get(MACDCell.Channels.HISTOGRAM));
			resultArray[1].add(indiCell.get(MACDCell.Channels.SIGNAL));
			resultArray[2].add(indiCell.get(MACDCell.Channels.MACD));
		}
		// After the loop this branch always runs, so the newest bar is recomputed through
		// updateToday and its three values are replaced.
		if (lastItemAddedOrUpdated == lastIndex) {
			// update

			OHLCDataItem item = getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated);
			double value = calcSource.get(item);
			indiCell.updateToday(value);
			resultArray[0].set(lastIndex, indiCell.get(MACDCell.Channels.HISTOGRAM));
			resultArray[1].set(lastIndex, indiCell.get(MACDCell.Channels.SIGNAL));
			resultArray[2].set(lastIndex, indiCell.get(MACDCell.Channels.MACD));
		}

	}

	@Override
	public String getParamString() {
		// For example, the defaults give "(12 26 9)"; if any period is null the result is "".
		if (shortPeriod != null && longPeriod != null && signal != null)
			return "(" + shortPeriod.toString() + " " + longPeriod.toString() + " " + signal.toString() + ")";
		return "";
	}

	@Override
	public String getCellName() {
		return compactCellName(MACDCell.class.getSimpleName());
	}

	@Override
	public boolean isStandAlone() {
		// Passed to each style group during construction.
		return true;
	}
}
