/*
 * Computes a two-series Stochastic Momentum Index from OHLC bars: a raw index line and a smoothed
 * line. The constructor sets the defaults, then builds the editable parameter group and one style
 * group per series. doCalcOnInit creates fresh result lists and a StochasticMomentumIndexCell from
 * period and dPeriod, and doCalcOnUpdate passes each new bar through that cell. The cell holds all
 * running state, and the two periods reach it only through doCalcOnInit.
 */
package com.pridevia.charting.indicators.javabean;

import com.pridevia.charting.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;
import com.pridevia.charting.indicators.impl.IndicatorPropertyIndex;
import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.indicators.cells.StochasticMomentumIndexCell;

import java.awt.Color;

public class StochasticMomentumIndex extends AbstractIndicator
{

	private static final long serialVersionUID = -3258051087871720437L;

	/**
	 * Smoothing length, passed as the cell's second argument. It is boxed, so it can be null,
	 * which getDPeriod and getParamString both check.
	 */
	private Integer dPeriod;
	
	/**
	 * Transient, so default serialization leaves it null until doCalcOnInit builds it again;
	 * doCalcOnUpdate must not run before that.
	 */
	private transient StochasticMomentumIndexCell indiCell;

	public StochasticMomentumIndex(String name, Integer suffix)
	{
		super(name, new String[] {"Stochastic Momentum Index" , "Stochastic Momentum Index Smoothed"}, suffix);
		period = 5;
		dPeriod = 3;

		// Reference levels at -40 and +40, symmetric around zero.
		levels.add(-40.0);
		levels.add(40.0);
		
		setDefaultProperties();
		setDefaultDrawingStyle();
	}

	private void setDefaultProperties() {
		IndicatorPropertyX parametersGroup = new IndicatorPropertyX(this, "Parameters", "", "", IndicatorPropertyType.Croup);
		// The defaults 5 and 3 match the values the constructor assigns, and each property's third
		// argument matches its field's name.
		IndicatorPropertyX periodProp = new IndicatorPropertyX(this, "Period", "period", 5, IndicatorPropertyType.IntField);
		IndicatorPropertyX dPeriodProp = new IndicatorPropertyX(this, "D Period", "dPeriod", 3, IndicatorPropertyType.IntField);
		
		parametersGroup.addPropety(periodProp);
		parametersGroup.addPropety(dPeriodProp);

		properties.add(parametersGroup);
	}

	private void setDefaultDrawingStyle()
	{
		IndicatorPropertyX styleSMIGroup = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(0), 0, isStandAlone());
		IndicatorPropertyX styleSmoothedGroup = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(1), 1, isStandAlone());
		
		// Both trend colors of the smoothed series are set to red, so that line draws in one
		// color. The index series keeps the helper's defaults.
		IndicatorPropertyX colorUpProp = styleSmoothedGroup.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode());
		colorUpProp.setValue(Color.RED.getRGB());
		
		IndicatorPropertyX colorDownProp = styleSmoothedGroup.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode());
		colorDownProp.setValue(Color.RED.getRGB());
		
		properties.add(styleSMIGroup);
		properties.add(styleSmoothedGroup);
	}
	
	protected void doInitTransient()
	{
		seriesInfo.initShortSeriesNames(new String[] {"Index" , "Smoothed"});
	}

	public void setDPeriod(Integer newdPeriod)
	{
		dPeriod = newdPeriod;
	}
	
	public Integer getDPeriod()
	{
		// Throws with a message naming the field instead of returning null.
		if (dPeriod == null) throw new NullPointerException("StochasticMomentumIndex(dPeriod is null)");
		return dPeriod;
	}
	
	/**
	 * Order matters: the result lists must exist and the cell must be fresh before doCalcOnUpdate
	 * appends to them.
	 */
	protected void doCalcOnInit()
	{
		createResultLists();
		
		indiCell = new StochasticMomentumIndexCell(period, dPeriod);

		doCalcOnUpdate();
	}

	protected void doCalcOnUpdate()
	{
		OHLCDataItem value;
		double smoothed;
		double index;
		final int len = getSourceDescriptor().source.getItemCount();
		final int last = len-1;
		// Appends one entry per bar not yet processed. Example: with 10 bars and
		// lastItemAddedOrUpdated at 7, last is 9, so bars 8 and 9 go through initToday and are
		// appended.
		while (lastItemAddedOrUpdated < last)
		{
			value = getSourceDescriptor().source.getOHLCDataItem(++lastItemAddedOrUpdated);
			
			// initToday returns the smoothed value, and the raw index is then read from the cell's
			// SMI channel, so these two calls must stay in this order.
			smoothed = indiCell.initToday(value);
			index = indiCell.get(StochasticMomentumIndexCell.Channels.SMI);
			
			resultArray[0].add(index);
			resultArray[1].add(smoothed);
		}
		// The newest bar is recomputed with updateToday and written in place, even right after the
		// loop appended it, so changes to that bar replace its values instead of adding a row.
		// Setting by bar index assumes each result list holds one entry per bar starting at index
		// 0.
		if(lastItemAddedOrUpdated == last)
		{
			value = getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated);
			
			smoothed = indiCell.updateToday(value);
			index = indiCell.get(StochasticMomentumIndexCell.Channels.SMI);
			
			resultArray[0].set(lastItemAddedOrUpdated, index);
			resultArray[1].set(lastItemAddedOrUpdated, smoothed);
		}
	}
	
	public String getParamString()
	{
		// With the defaults this yields "(5 3)"; if either value is null it yields an empty
		// string.
		return (period != null && dPeriod != null) ? "(" + period.toString() + " " + dPeriod.toString() + ")" : "";
	}
	
	@Override
	public boolean isStandAlone()
	{
		return true;
	}
}
