/*
 * Computes a Stochastic Oscillator from OHLC bars as two series, %K and %D, on a fixed 0 to 100
 * scale. The constructor sets period 14, slowing 3 and dPeriod 5, adds reference levels at 80 and
 * 20, and builds a parameter group with an apply-to choice plus one style group per series.
 * doCalcOnInit sets the leading NaN count, creates the result lists and a fresh
 * StochasticOscillatorCell, then doCalcOnUpdate pushes each new bar through the cell and writes %K
 * and %D at the same index. All running state sits in the cell, which receives the three periods
 * only when doCalcOnInit builds it.
 */
package com.pridevia.charting.indicators.javabean;

import com.pridevia.charting.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;
import com.pridevia.charting.indicators.impl.IndicatorPropertyIndex;
import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.indicators.cells.StochasticOscillatorCell;

import java.awt.Color;
import java.util.Arrays;

public class StochasticOscillator extends AbstractIndicator
{
	private static final long serialVersionUID = 7465680603077801852L;

	/**
	 * Both are boxed Integers that may be set to null; in that case the getters throw and
	 * getParamString returns an empty string.
	 */
	private Integer slowingPeriod;
	private Integer dPeriod;
	
	/**
	 * Transient, so default serialization leaves it null until doCalcOnInit rebuilds it.
	 */
	private transient StochasticOscillatorCell indiCell;

	public StochasticOscillator(String name, Integer suffix)
	{
		super(name, new String[] {"Stochastic Oscillator %K" , "Stochastic Oscillator %D"}, suffix);
		
		period = 14;
		slowingPeriod = 3;
		dPeriod = 5;
		
		levels.add(80.0);
		levels.add(20.0);

		// Fixed axis bounds for the oscillator's 0 to 100 range.
		fixMax = 100.0;
		fixMin = 0.0;
		
		setDefaultProperties();
		setDefaultDrawingStyle();
	}
	
	private void setDefaultProperties() {
		IndicatorPropertyX parametersGroup = new IndicatorPropertyX(this, "Parameters", "", "", IndicatorPropertyType.Croup);
		IndicatorPropertyX periodProp = new IndicatorPropertyX(this, "Period", "period", 14, IndicatorPropertyType.IntField);
		IndicatorPropertyX speriodProp = new IndicatorPropertyX(this, "Slowing Period", "slowingPeriod", 3, IndicatorPropertyType.IntField);
		IndicatorPropertyX dperiodProp = new IndicatorPropertyX(this, "DPeriod", "dPeriod", 5, IndicatorPropertyType.IntField);
		IndicatorPropertyX applyToProp = PropertyHelper.getApplyToProperty(this);
		
		parametersGroup.addPropety(periodProp);
		parametersGroup.addPropety(speriodProp);
		parametersGroup.addPropety(dperiodProp);
		parametersGroup.addPropety(applyToProp);
		
		properties.add(parametersGroup);
	}

	private void setDefaultDrawingStyle()
	{
		IndicatorPropertyX styleKGroup = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(0), 0, isStandAlone());
		IndicatorPropertyX styleDGroup = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(1), 1, isStandAlone());
		
		// %D gets red for both its up and down trend colors, while %K keeps the helper defaults.
		IndicatorPropertyX colorUpProp = styleDGroup.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode());
		colorUpProp.setValue(Color.RED.getRGB());
		
		IndicatorPropertyX colorDownProp = styleDGroup.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode());
		colorDownProp.setValue(Color.RED.getRGB());
		
		properties.add(styleKGroup);
		properties.add(styleDGroup);
	}
	
	protected void doInitTransient()
	{
		seriesInfo.initShortSeriesNames(new String[] {"%K" , "%D"});
	}
	
	protected void doCalcOnInit()
	{
		// Every series gets the same leading NaN count, the largest of the three periods. With the
		// defaults, max(max(5, 3), 14) is 14; with dPeriod 20 it would be 20. The Integers are
		// unboxed here, so any null period throws NullPointerException.
		Arrays.fill(leadingNaNCount, Math.max(Math.max(dPeriod, slowingPeriod), period));
		createResultLists();
		
		indiCell = new StochasticOscillatorCell(period, slowingPeriod, dPeriod);

		doCalcOnUpdate();
	}

	protected void doCalcOnUpdate()
	{
		OHLCDataItem value;
		double kValue, dValue;
		final int len = getSourceDescriptor().source.getItemCount();
		final int last = len-1;
		// Example: with 30 bars and lastItemAddedOrUpdated at 27, bars 28 and 29 are appended
		// through initToday.
		while (lastItemAddedOrUpdated < last)
		{
			value = getSourceDescriptor().source.getOHLCDataItem(++lastItemAddedOrUpdated);
			
			// The cell takes the whole OHLC bar, not a value picked by calcSource. initToday
			// returns %K, and %D is read afterwards from channel D.
			kValue = indiCell.initToday(value);
			dValue = indiCell.get(StochasticOscillatorCell.Channels.D);
			
			resultArray[0].add(kValue);
			resultArray[1].add(dValue);
		}
		// Recomputes the newest bar with updateToday and overwrites both series at its index, even
		// if the loop just appended it, so revisions to that bar replace values rather than append
		// them.
		if(lastItemAddedOrUpdated == last)
		{
			value = getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated);
			
			kValue = indiCell.updateToday(value);
			dValue = indiCell.get(StochasticOscillatorCell.Channels.D);
			
			resultArray[0].set(lastItemAddedOrUpdated, kValue);
			resultArray[1].set(lastItemAddedOrUpdated, dValue);
		}
	}
	
	@Override
	public boolean isStandAlone()
	{
		return true;
	}

	public void setSlowingPeriod(Integer value)
	{
		slowingPeriod = value;
	}
	public Integer getSlowingPeriod()
	{
		if (slowingPeriod == null) throw new NullPointerException("StohasticOscillator (slowingPeriod is null)");
		return slowingPeriod;
	}
	public void setDPeriod(Integer value)
	{
		dPeriod = value;
	}
	public Integer getDPeriod()
	{
		if (dPeriod == null) throw new NullPointerException("StohasticOscillator (dPeriod is null)");
		return dPeriod;
	}
	public String getParamString()
	{
		// The defaults give "(14 3 5)"; any null period gives an empty string.
		return (period != null && slowingPeriod != null && dPeriod != null) ? "(" + period.toString() + " " + slowingPeriod.toString() + " " + dPeriod.toString() + ")" : "";
	}
}
