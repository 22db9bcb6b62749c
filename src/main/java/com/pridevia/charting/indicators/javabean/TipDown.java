/*
 * Computes a single dashed series from a TipDownCell over 14 bars by default. Its input is the
 * price calcSource picks from each bar, which the constructor sets to the low. The constructor
 * then builds the parameter group with period and apply-to choice, plus one style group.
 * doCalcOnInit creates the result list and a fresh cell, and doCalcOnUpdate appends a value per
 * new bar and rewrites the newest bar with updateToday. isStandAlone returns false.
 */
package com.pridevia.charting.indicators.javabean;

import com.pridevia.charting.api.CalculationSource;
import com.pridevia.charting.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;
import com.pridevia.charting.indicators.impl.IndicatorPropertyIndex;
import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.charting.indicators.impl.TypeUtility;
import com.pridevia.indicators.cells.TipDownCell;

public class TipDown extends AbstractIndicator
{
	private static final long serialVersionUID = -8356492281171427252L;
	
	/**
	 * Transient, so it is null after default deserialization until doCalcOnInit rebuilds it from
	 * period.
	 */
	private transient TipDownCell indiCell;

	public TipDown(String name, Integer suffix)
	{
		super(name, suffix);
		
		period = 14;
		
		// Both are set before setDefaultProperties runs, so the apply-to property is built after
		// the low source is in place. sdSeries holds the enum constant's name.
		calcSource = CalculationSource.LOW;
		sdSeries = CalculationSource.LOW.name();
		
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
		IndicatorPropertyX typeProp = styleGroup.findStyleProperty(IndicatorPropertyIndex.Type.getCode());
		// Type is switched to a dashed line, while the other style entries keep the helper
		// defaults.
		typeProp.setValue(TypeUtility.DashLine);

		properties.add(styleGroup);
	}
	
	protected void doInitTransient()
	{
	}
	
	protected void doCalcOnInit()
	{
		createResultLists();
		
		indiCell = new TipDownCell(period);

		doCalcOnUpdate();
	}

	protected void doCalcOnUpdate()
	{
		OHLCDataItem value;
		double indiValue;
		final int last = getSourceDescriptor().source.getItemCount()-1;

		double dval;

		// Example: with 12 bars and lastItemAddedOrUpdated at 10, bar 11 is added through
		// initToday.
		while (lastItemAddedOrUpdated < last)
		{
			value = getSourceDescriptor().source.getOHLCDataItem(++lastItemAddedOrUpdated);

			dval = calcSource.get(value);
			indiValue = indiCell.initToday(dval);
			
			resultArray[0].add(indiValue);
		}
		// updateToday recomputes the newest bar and overwrites its entry, even when the loop just
		// added it.
		if(lastItemAddedOrUpdated == last)
		{
			value = getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated);

			dval = calcSource.get(value);
			indiValue = indiCell.updateToday(dval);
			
			resultArray[0].set(lastItemAddedOrUpdated, indiValue);
		}
	}

	public boolean isStandAlone()
	{
		return false;
	}

	/**
	 * Returns the fixed string "Low" as the default name for sdSeries.
	 */
	protected String getDefaultSDSeries()
	{
		return "Low";
	}
}
