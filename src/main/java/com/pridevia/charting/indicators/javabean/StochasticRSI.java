/*
 * Computes a Stochastic RSI as two series, %K and %D, from one price per bar picked by calcSource.
 * The constructor sets period 14, slowing 3 and dPeriod 5 with levels at 80 and 20, then builds
 * the parameter group, including the apply-to choice, and one style group per series. doCalcOnInit
 * sets the leading NaN count, creates the result lists and a fresh StochasticRSICell.
 * doCalcOnUpdate then reduces each new bar to a double, feeds it to the cell and stores %K and %D
 * at the same index. The cell owns the running state and gets the periods only when doCalcOnInit
 * constructs it.
 */
package com.pridevia.charting.indicators.javabean;

import com.pridevia.charting.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;
import com.pridevia.charting.indicators.impl.IndicatorPropertyIndex;
import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.indicators.cells.StochasticRSICell;

import java.awt.Color;
import java.util.Arrays;

public class StochasticRSI extends AbstractIndicator
{
	private static final long serialVersionUID = -3781940510082556018L;

	/**
	 * Boxed so they can be null; in that case the getters throw NullPointerException with a
	 * message and getParamString returns an empty string.
	 */
	private Integer slowingPeriod;
	private Integer dPeriod;

	/**
	 * Transient, so default serialization leaves it null, and doCalcOnInit must run before
	 * doCalcOnUpdate after a restore.
	 */
	private transient StochasticRSICell indiCell;
	
	public StochasticRSI(String name, Integer suffix)
	{
		super(name, new String[] {"Stochastic RSI %K" , "Stochastic RSI %D"}, suffix);
		
		period = 14;
		slowingPeriod = 3;
		dPeriod = 5;
		
		// Reference levels only; unlike StochasticOscillator, this indicator sets no fixMax or
		// fixMin.
		levels.add(80.0);
		levels.add(20.0);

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
		
		// %D is drawn red for both trend colors, while %K keeps the defaults from PropertyHelper.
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
		// The leading NaN count for both series is the largest period, 14 with the defaults.
		// Unboxing means any null period throws NullPointerException here.
		Arrays.fill(leadingNaNCount, Math.max(Math.max(dPeriod, slowingPeriod), period));
		createResultLists();
		
		indiCell = new StochasticRSICell(period, slowingPeriod, dPeriod);

		doCalcOnUpdate();
	}

	protected void doCalcOnUpdate()
	{
		OHLCDataItem value;
		double kValue, dValue;
		double indValue;
		final int len = getSourceDescriptor().source.getItemCount();
		final int last = len-1;
		// Appends each unprocessed bar. Example: with 20 bars and lastItemAddedOrUpdated at 17,
		// bars 18 and 19 are added.
		while (lastItemAddedOrUpdated < last)
		{
			value = getSourceDescriptor().source.getOHLCDataItem(++lastItemAddedOrUpdated);
			
			// calcSource picks the single price per bar that the cell works on, unlike the
			// stochastic oscillator, which passes the whole bar.
			indValue = calcSource.get(value);
			
			// initToday returns %K, and %D is read from channel D only after it, so this order
			// must hold.
			kValue = indiCell.initToday(indValue);
			dValue = indiCell.get(StochasticRSICell.Channels.D);
			
			resultArray[0].add(kValue);
			resultArray[1].add(dValue);
		}
		// The newest bar is recomputed with updateToday and overwritten in place, even when it was
		// just appended, which keeps a revised last bar from adding a second row.
		if(lastItemAddedOrUpdated == last)
		{
			value = getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated);
			
			indValue = calcSource.get(value);
			kValue = indiCell.updateToday(indValue);
			dValue = indiCell.get(StochasticRSICell.Channels.D);
			
			resultArray[0].set(lastItemAddedOrUpdated, kValue);
			resultArray[1].set(lastItemAddedOrUpdated, dValue);
		}
	}
	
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
		if (slowingPeriod == null) throw new NullPointerException("StochasticRSI (slowingPeriod is null)");
		return slowingPeriod;
	}
	public void setDPeriod(Integer value)
	{
		dPeriod = value;
	}
	public Integer getDPeriod()
	{
		if (dPeriod == null) throw new NullPointerException("StochasticRSI (dPeriod is null)");
		return dPeriod;
	}

	public String getParamString()
	{
		// The defaults yield "(14 3 5)"; a null in any period yields an empty string.
		return (period != null && slowingPeriod != null && dPeriod != null) ? "(" + period.toString() + " " + slowingPeriod.toString() + " " + dPeriod.toString() + ")" : "";
	}
	
}
