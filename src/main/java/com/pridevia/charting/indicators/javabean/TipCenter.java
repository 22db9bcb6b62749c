/*
 * Computes a single series from a TipCenterCell over 14 bars by default, fed with the price
 * calcSource picks from each OHLC bar, and draws it as a dashed line. The constructor builds a
 * parameter group with the period and apply-to choice, plus one style group. doCalcOnInit creates
 * the result list and a fresh cell, then doCalcOnUpdate appends one value per new bar and rewrites
 * the newest bar with updateToday. isStandAlone returns false.
 */
package com.pridevia.charting.indicators.javabean;

import com.pridevia.charting.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;
import com.pridevia.charting.indicators.impl.IndicatorPropertyIndex;
import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.charting.indicators.impl.TypeUtility;
import com.pridevia.indicators.cells.TipCenterCell;

public class TipCenter extends AbstractIndicator
{
	private static final long serialVersionUID = -5775860456826649527L;

	/**
	 * Transient, so it is null after default deserialization until doCalcOnInit rebuilds it from
	 * period.
	 */
	private transient TipCenterCell indiCell;

	public TipCenter(String name, Integer suffix)
	{
		super(name, suffix);

		period = 14;
		
		setDefaultProperties();
		setDefaultDrawingStyle();
	}
	
	private void setDefaultProperties() {
		IndicatorPropertyX parametersGroup = new IndicatorPropertyX(this, "Parameters", "", "", IndicatorPropertyType.Croup);
		IndicatorPropertyX periodProp = new IndicatorPropertyX(this, "Period", "period", 14, IndicatorPropertyType.IntField);
		IndicatorPropertyX applyToProp = PropertyHelper.getApplyToProperty(this);

		parametersGroup.addPropety(periodProp);
		parametersGroup.addPropety(applyToProp);
		
		properties.add(parametersGroup);
	}

	private void setDefaultDrawingStyle()
	{
		IndicatorPropertyX styleGroup = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(0), 0, isStandAlone());
		// The style group's Type entry is switched to a dashed line, while the other style entries
		// keep the helper defaults.
		IndicatorPropertyX typeProp = styleGroup.findStyleProperty(IndicatorPropertyIndex.Type.getCode());
		typeProp.setValue(TypeUtility.DashLine);

		properties.add(styleGroup);
	}
	
	protected void doInitTransient()
	{
	}
	
	protected void doCalcOnInit()
	{
		createResultLists();
		
		indiCell = new TipCenterCell(period);

		doCalcOnUpdate();
	}

	protected void doCalcOnUpdate()
	{
		OHLCDataItem value;
		double indiValue;
		final int last = getSourceDescriptor().source.getItemCount()-1;
		double dval;

		// Example: with 30 bars and lastItemAddedOrUpdated at 26, bars 27, 28 and 29 are added
		// through initToday.
		while (lastItemAddedOrUpdated < last)
		{
			value = getSourceDescriptor().source.getOHLCDataItem(++lastItemAddedOrUpdated);
			dval = calcSource.get(value);
			indiValue = indiCell.initToday(dval);
			
			resultArray[0].add(indiValue);
		}
		// The newest bar goes through updateToday and its entry is overwritten, so a changed last
		// bar does not add a second value.
		if(lastItemAddedOrUpdated == last)
		{
			value = getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated);
			dval = calcSource.get(value);
			indiValue = indiCell.updateToday(dval);
			
			resultArray[0].set(lastItemAddedOrUpdated, indiValue);
		}
	}
	
	@Override
	public boolean isStandAlone()
	{
		return false;
	}
}
