/*
 * Computes a two-channel Stochastic RSI (%K and %D) over a chart's OHLC source by feeding each
 * bar's selected price into a StochasticRSICell and storing its outputs in two result lists. The
 * constructor sets default periods, builds the editable parameter and style properties, and adds
 * levels at 80 and 20. doCalcOnInit recreates the lists and cell, then hands off to
 * doCalcOnUpdate. doCalcOnUpdate appends values for new bars and recomputes the newest bar in
 * place.
 */
package com.pridevia.tradeinterceptormobile.chart.indicators.javabean;

import com.pridevia.charting.indicators.impl.IndicatorPropertyIndex;
import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.indicators.cells.StochasticRSICell;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;

import java.util.Arrays;

public class StochasticRSI extends AbstractIndicator {
	private Integer slowingPeriod;
	private Integer dPeriod;
	private StochasticRSICell indiCell;

	public StochasticRSI(String prefix, Integer id) {
		super(prefix, new String[] { "Stochastic RSI %K", "Stochastic RSI %D" }, id.intValue());
		// Defaults must be assigned before setDefaultProperties runs, because each property is
		// built with the current field value as its initial value.
		period = 14;
		slowingPeriod = 3;
		dPeriod = 5;
		setDefaultProperties();
		setDefaultLevels();
		setDefaultDrawingStyle();
		addLevel(80.0);
		addLevel(20.0);
		decimalPrecision = 3;
	}

	@Override
	protected void registerChannels() {
		channels.add(StochasticRSICell.Channels.K.name());
		channels.add(StochasticRSICell.Channels.D.name());
	}

	@Override
	protected void setDefaultProperties() {
		IndicatorPropertyX group = new IndicatorPropertyX(this, "Parameters", "", "", IndicatorPropertyType.Croup,
				null);
		// Period and displacement have no practical upper bound, while slowing and D periods are
		// limited to 1..300; all steps are 1.
		IndicatorPropertyX period = new IndicatorPropertyX(this, "Period", "period", this.period,
				IndicatorPropertyType.IntField, new IndicatorPropertyX.ValueHolder(1, Integer.MAX_VALUE, 1));
		IndicatorPropertyX slowingPeriod = new IndicatorPropertyX(this, "Slowing Period", "slowingPeriod",
				this.slowingPeriod, IndicatorPropertyType.IntField, new IndicatorPropertyX.ValueHolder(1, 300, 1));
		IndicatorPropertyX dPeriod = new IndicatorPropertyX(this, "DPeriod", "dPeriod", this.dPeriod,
				IndicatorPropertyType.IntField, new IndicatorPropertyX.ValueHolder(1, 300, 1));
		IndicatorPropertyX displacement = new IndicatorPropertyX(this, "Displacement", "displacement",
				this.displacement, IndicatorPropertyType.IntField,
				new IndicatorPropertyX.ValueHolder(0, Integer.MAX_VALUE, 1));
		IndicatorPropertyX applyTo = PropertyHelper.getApplyToProperty(this);
		group.addPropety(period);
		group.addPropety(slowingPeriod);
		group.addPropety(dPeriod);
		group.addPropety(displacement);
		group.addPropety(applyTo);
		properties.add(group);
	}

	@Override
	protected void setDefaultDrawingStyle() {
		IndicatorPropertyX kStyleGroup = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(0), 0,
				isStandAlone());
		IndicatorPropertyX dStyleGroup = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(1), 1,
				isStandAlone());
		// Only the %D style is changed: its up and down trend colours get the same fixed value, so
		// %D looks the same either way, while %K keeps the helper's defaults.
		IndicatorPropertyX seriesUpColorX = dStyleGroup.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend
				.getCode());
		seriesUpColorX.setValue(-65536);
		IndicatorPropertyX seriesDownColorX = dStyleGroup.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend
				.getCode());
		seriesDownColorX.setValue(-65536);
		properties.add(kStyleGroup);
		properties.add(dStyleGroup);
	}

	@Override
	protected void doInitTransient() {
		seriesInfo.initShortSeriesNames(new String[] { "%K", "%D" });
	}

	@Override
	protected void doCalcOnInit() {

		// Every channel's leading NaN count is set to the largest period; with defaults 14, 3 and
		// 5 each entry becomes 14.
		Arrays.fill(leadingNaNCount, Math.max(Math.max(dPeriod, slowingPeriod), period));
		createResultLists();
		// A fresh cell is built so changed parameters apply and earlier cell state is dropped.
		indiCell = new StochasticRSICell(period, slowingPeriod, dPeriod);
		doCalcOnUpdate();
	}

	@Override
	protected void doCalcOnUpdate() {
		int size = getSourceDescriptor().source.getItemCount();
		// An empty source leaves the result lists unchanged.
		if (size == 0) {
			return;
		}

		// newItemCount is the index of the newest bar, not a count.
		int newItemCount = size - 1;
		// Bars past lastItemAddedOrUpdated are committed with initToday and appended. For example,
		// with size 10 and lastItemAddedOrUpdated 7, indices 8 and 9 are appended.
		while (lastItemAddedOrUpdated < newItemCount) {
			OHLCDataItem item = getSourceDescriptor().source.getOHLCDataItem(++lastItemAddedOrUpdated);
			double todaySource = calcSource.get(item);
			double k = indiCell.initToday(todaySource);
			// %D is read right after the %K call, so both values belong to the same bar.
			double d = indiCell.get(StochasticRSICell.Channels.D);
			resultArray[0].add(k);
			resultArray[1].add(d);
		}

		// The newest bar is then recomputed with updateToday and overwritten at its index, so a
		// still-changing last bar is refreshed on every call.
		if (lastItemAddedOrUpdated == newItemCount) {
			OHLCDataItem item = getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated);
			double todaySource = calcSource.get(item);
			double k = indiCell.updateToday(todaySource);
			double d = indiCell.get(StochasticRSICell.Channels.D);
			resultArray[0].set(lastItemAddedOrUpdated, k);
			resultArray[1].set(lastItemAddedOrUpdated, d);
		}
	}

	public void setSlowingPeriod(Integer slowingPeriod) {
		this.slowingPeriod = slowingPeriod;
	}

	/**
	 * Setters accept null, but these getters throw a NullPointerException with a message when the
	 * value is unset.
	 */
	public Integer getSlowingPeriod() {
		if (null == slowingPeriod) {
			throw new NullPointerException("StochasticRSI (slowingPeriod is null)");
		}
		return slowingPeriod;
	}

	public void setDPeriod(Integer dPeriod) {
		this.dPeriod = dPeriod;
	}

	public Integer getDPeriod() {
		if (null == dPeriod) {
			throw new NullPointerException("StochasticRSI (dPeriod is null)");
		}
		return dPeriod;
	}

	@Override
	public String getParamString() {
		// With the defaults this yields "(14 3 5)". If any of the three periods is null, it
		// returns an empty string.
		if (period != null && slowingPeriod != null && dPeriod != null) {
			StringBuilder stringBuilder = new StringBuilder();
			stringBuilder.append("(");
			stringBuilder.append(period.toString());
			stringBuilder.append(" ");
			stringBuilder.append(slowingPeriod.toString());
			stringBuilder.append(" ");
			stringBuilder.append(dPeriod.toString());
			stringBuilder.append(")");
			return stringBuilder.toString();
		}
		return "";
	}

	@Override
	public String getCellName() {
		return compactCellName(StochasticRSICell.class.getSimpleName());
	}

	@Override
	public boolean isStandAlone() {
		return true;
	}
}
