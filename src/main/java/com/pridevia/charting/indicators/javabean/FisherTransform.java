/*
 * Builds a single-series, stand-alone indicator whose values come from a FisherTransformCell fed
 * one OHLC bar at a time. The constructor sets a 14-bar period, an editable Period parameter and a
 * histogram style drawn blue for up and red for down. doCalcOnInit creates the result list and a
 * fresh cell, then passes to doCalcOnUpdate. That method appends one value per new bar and then
 * recomputes the newest bar in place.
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
import com.pridevia.indicators.cells.FisherTransformCell;

public class FisherTransform extends AbstractIndicator 
{
	private static final long serialVersionUID = -8167282963477588356L;
	
	private transient FisherTransformCell indiCell;

	public FisherTransform (String name, Integer				inputDataSerie)
	{
		super (name, inputDataSerie);
		// The field and the Period property default below both start at 14, though the property is
		// given the literal rather than this field.
		period = 14;
		setDefaultProperties ();
		setDefaultDrawingStyle ();
	}
	
	private void setDefaultProperties ()
	{
		IndicatorPropertyX parametersGroup = new IndicatorPropertyX (this, "Parameters", "", "", IndicatorPropertyType.Croup);
		IndicatorPropertyX periodProp = new IndicatorPropertyX (this, "Period", "period", 14, IndicatorPropertyType.IntField);
		parametersGroup.addPropety (periodProp);
		properties.add (parametersGroup);
	}
	
	private void setDefaultDrawingStyle ()
	{
		IndicatorPropertyX styleGroup	= PropertyHelper.getDefaultPropertyStyleGroup (this, getSeriesNames (0), 0, isStandAlone());
		IndicatorPropertyX colorUpProp	= styleGroup.findStyleProperty (IndicatorPropertyIndex.ColorUpTrend.getCode());
		colorUpProp.setValue (Color.BLUE);
		IndicatorPropertyX colorDownProp = styleGroup.findStyleProperty (IndicatorPropertyIndex.ColorDownTrend.getCode());
		colorDownProp.setValue (Color.RED);
		IndicatorPropertyX typeProp = styleGroup.findStyleProperty (IndicatorPropertyIndex.Type.getCode());
		// Replaces whatever drawing type the default style group carries with a histogram.
		typeProp.setValue(TypeUtility.Histogram);
		properties.add (styleGroup);
	}


	@Override
	protected void doInitTransient() 
	{		
	}


	@Override
	protected void doCalcOnInit() 
	{		
		createResultLists();
		
		// A new cell is built on every full recalculation, so state from an earlier run never
		// carries over; the current period is read at this point.
		indiCell = new FisherTransformCell (period);
		
		doCalcOnUpdate();
	}


	@Override
	protected void doCalcOnUpdate() 
	{
		int last = getSourceDescriptor().source.getItemCount() - 1;
		
		// Each bar past lastItemAddedOrUpdated goes through initToday and is appended, which keeps
		// the result index equal to the bar index.
		while (lastItemAddedOrUpdated < last)
		{
			OHLCDataItem value = getSourceDescriptor().source.getOHLCDataItem (++lastItemAddedOrUpdated);
			double ewo = indiCell.initToday(value);
			
			resultArray [0].add(ewo);
		}
		
		// The newest bar is always re-fed through updateToday and overwritten in place, since it
		// may still be changing; after the loop this repeats the bar just appended.
		if (lastItemAddedOrUpdated == last)
		{
			OHLCDataItem value = getSourceDescriptor().source.getOHLCDataItem (lastItemAddedOrUpdated);
			double ewo = indiCell.updateToday(value);
			resultArray [0].set (lastItemAddedOrUpdated, ewo);
		}		
	}

	@Override
	public boolean isStandAlone() 
	{
		return true;
	}	
}
