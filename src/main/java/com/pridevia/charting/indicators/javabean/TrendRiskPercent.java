/*
 * Produces one series from chart bars through a TrendRiskPercentCell over period bars (14 by
 * default), with a default style of a histogram coloured blue for up and red for down. Only the
 * period is configurable. The constructor registers it and the style group, doCalcOnInit rebuilds
 * the result lists and cell, and doCalcOnUpdate adds one value per new bar and then recomputes the
 * newest bar.
 */
package com.pridevia.charting.indicators.javabean;

import android.graphics.Color;

import com.pridevia.charting.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;
import com.pridevia.charting.indicators.impl.IndicatorPropertyIndex;
import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.charting.indicators.impl.TypeUtility;
import com.pridevia.indicators.cells.TrendRiskPercentCell;

public class TrendRiskPercent extends AbstractIndicator{

	private static final long serialVersionUID = -2756313511164167386L;
	
	private transient TrendRiskPercentCell indiCell;	
	
	public TrendRiskPercent(String name, Integer suffix) {
		super(name, suffix);
		
		// Assigned before the properties are built, so the field and the Period property both
		// start at 14.
		period = 14;
		
		setDefaultProperties();
		setDefaultDrawingStyle();
	}
	
	private void setDefaultProperties(){

		IndicatorPropertyX parametersGroup = new IndicatorPropertyX(this, "Parameters", "","", IndicatorPropertyType.Croup);
		IndicatorPropertyX periodProp = new IndicatorPropertyX(this, "Period", "period", 14, IndicatorPropertyType.IntField);
		
		parametersGroup.addPropety(periodProp);
		
		properties.add(parametersGroup);
	}
	
	private void setDefaultDrawingStyle(){
		IndicatorPropertyX styleGroup = PropertyHelper.getDefaultPropertyStyleGroup(this, this.getSeriesNames(0), 0, isStandAlone());
		
		// Set without a null check, so the default style group must contain these up and down
		// colour entries.
		IndicatorPropertyX colorUpProp = styleGroup.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode());
		colorUpProp.setValue(Color.BLUE);
		
		IndicatorPropertyX colorDownProp = styleGroup.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode());
		colorDownProp.setValue(Color.RED);
		
		IndicatorPropertyX typeProp = styleGroup.findStyleProperty(IndicatorPropertyIndex.Type.getCode());
		typeProp.setValue(TypeUtility.Histogram);

		properties.add(styleGroup);
	}
	
	@Override
	protected void doInitTransient() {}

	@Override
	protected void doCalcOnInit() {
		
		createResultLists();
		
		// The period is captured here; a changed period only applies after the next doCalcOnInit.
		indiCell = new TrendRiskPercentCell(period);
		
		doCalcOnUpdate();
	}

	@Override
	protected void doCalcOnUpdate() {

		int last = getSourceDescriptor().source.getItemCount()-1;
		
		while(lastItemAddedOrUpdated < last){
			
			OHLCDataItem value = getSourceDescriptor().source.getOHLCDataItem(++lastItemAddedOrUpdated);
			
			double indiValue = indiCell.initToday(value);
			
			resultArray[0].add(indiValue);
		}
		
		// When no new bars have arrived, the loop is skipped and only this recomputation runs,
		// replacing the last value.
		if(lastItemAddedOrUpdated == last){
			//Update the same value
			OHLCDataItem value = getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated);
			
			double indiValue = indiCell.updateToday(value);
			
			resultArray[0].set(lastItemAddedOrUpdated, indiValue);
		}
	}
	
	@Override
	public boolean isStandAlone() {
		return true;
	}
}
