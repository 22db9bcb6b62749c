/*
 * Plots the slope of a rolling linear regression over a value taken from each bar, one entry per
 * bar in result index 0. The constructor sets the period to 14 and adds Period and Apply To
 * properties and one style group. doCalcOnInit builds the lists and a new LinearRegressionCell
 * before doCalcOnUpdate runs. That method appends new bars through initToday and recomputes the
 * newest bar through updateToday.
 */
package com.pridevia.charting.indicators.javabean;

import com.pridevia.charting.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;
import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.indicators.cells.LinearRegressionCell;

public class LinearRegressionSlope extends AbstractIndicator{

	private static final long serialVersionUID = -4261148558573401708L;
	
	/////////////////////////////////////////////////////////////////////////////
	
	private transient LinearRegressionCell indiCell;
	
	/////////////////////////////////////////////////////////////////////////////
	
	public LinearRegressionSlope(String name, Integer colorIndex) {
		super(name, colorIndex);
		// Kept equal to the Period property's default of 14.
		period = 14;
		
		setDefaultProperties();
		setDefaultDrawingStyle();
	}
	
	private void setDefaultProperties() {
		IndicatorPropertyX parametersGroup = new IndicatorPropertyX(this, "Parameters", "", "", IndicatorPropertyType.Croup);
		IndicatorPropertyX periodProp = new IndicatorPropertyX(this, "Period", "period", Integer.valueOf(14), IndicatorPropertyType.IntField);
		IndicatorPropertyX applyToProp = PropertyHelper.getApplyToProperty(this);
		
		parametersGroup.addPropety(periodProp);
		parametersGroup.addPropety(applyToProp);
		
		properties.add(parametersGroup);
	}

	private void setDefaultDrawingStyle() {
		IndicatorPropertyX styleADLGroup = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(0), 0, isStandAlone());
		properties.add(styleADLGroup);
	}
	
	/////////////////////////////////////////////////////////////////////////////
	
	@Override
	protected void doInitTransient() {
	}

	@Override
	public boolean isStandAlone() {
		// This returns true, unlike the combined LinearRegression indicator. It is read during
		// construction when the style group is built.
		return true;
	}

	/////////////////////////////////////////////////////////////////////////////

	@Override
	protected void doCalcOnInit() {
		createResultLists();
		// The transient cell is recreated with the current period so a full recalculation starts
		// from empty state.
		indiCell = new LinearRegressionCell(period);
		doCalcOnUpdate();
	}
	
	/////////////////////////////////////////////////////////////////////////////
	
	protected void doCalcOnUpdate() {
		
		// Example: with 6 bars and lastItemAddedOrUpdated at 3, the loop adds bars 4 and 5, and
		// bar 5 is then recomputed below.
		int last = getSourceDescriptor().source.getItemCount()-1;
		
		while(lastItemAddedOrUpdated < last){
			OHLCDataItem value = 
				getSourceDescriptor().source.getOHLCDataItem(++lastItemAddedOrUpdated);
			
			double dval = calcSource.get(value);
			
			// The return value is dropped, and the SLOPE read afterwards depends on the cell
			// having just taken in this bar.
			indiCell.initToday(dval);
			double slope = indiCell.get(LinearRegressionCell.Channels.SLOPE);
			
			resultArray[0].add(slope);
		}
		
		// set overwrites the newest bar's existing entry rather than adding a second one.
		if(lastItemAddedOrUpdated == last){
			OHLCDataItem value = 
				getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated);
			
			double dval = calcSource.get(value);
			
			indiCell.updateToday(dval);
			double slope = indiCell.get(LinearRegressionCell.Channels.SLOPE);
			
			resultArray[0].set(lastItemAddedOrUpdated, slope);
		}
	}

}
