/*
 * Computes the rate of change of volume with a ROCCell over period bars (default 14), drawn in its
 * own pane. doCalcOnInit creates a single result list and a fresh cell, and forces calcSource to
 * volume so that calcSource.get returns each bar's volume. It then runs doCalcOnUpdate, which
 * appends a value for each new bar with initToday and recomputes the last bar with updateToday.
 */
package com.pridevia.charting.indicators.javabean;

import com.pridevia.charting.api.CalculationSource;
import com.pridevia.charting.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;
import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.indicators.cells.ROCCell;

/**
 * Volume ROC
 */

public class VolumeROC extends AbstractIndicator {
	
	private static final long serialVersionUID = 6884761500537815911L;
	
	// cell that implements calcultation algorithm
	private transient ROCCell indiCell;

	public VolumeROC(String name, Integer suffix) {
		super(name, suffix);
		// period has to be set before setDefaultProperties, because the Period property is created
		// from it.
		period = 14;
		
		setDefaultProperties();
		setDefaultDrawingStyle();
	}
	
	private void setDefaultProperties() {
		IndicatorPropertyX parametersGroup = new IndicatorPropertyX(this, "Parameters", "", "", IndicatorPropertyType.Croup);
		IndicatorPropertyX periodProp = new IndicatorPropertyX(this, "Period", "period", (Integer) period, IndicatorPropertyType.IntField);
		
		parametersGroup.addPropety(periodProp);
		
		properties.add(parametersGroup);
	}
	
	private void setDefaultDrawingStyle() {
		IndicatorPropertyX styleGroup = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(0), 0, isStandAlone());
		properties.add(styleGroup);
	}
	
	@Override
	protected void doInitTransient() {
		
	}
	
	@Override
	protected void doCalcOnInit() {
		
		createSingleResult();
		
		// cell that implements calculation algorithm 
		indiCell = new ROCCell(period);
		
		// The source is forced to volume for calcSource, sdSeries and the descriptor's series
		// together, so the three always name the same series.
		calcSource = CalculationSource.VOLUME;
		sdSeries = CalculationSource.VOLUME.name();
		sourceDescriptor.series = CalculationSource.VOLUME.name();
		
		doCalcOnUpdate();
		
	}

	@Override
	protected void doCalcOnUpdate() {
		
		int last = getSourceDescriptor().source.getItemCount() - 1;
		
		// The marker moves before each read, so each unprocessed bar is fed to the cell exactly
		// once and appended.
		while(lastItemAddedOrUpdated < last) {
			OHLCDataItem value = getSourceDescriptor().source.getOHLCDataItem(++lastItemAddedOrUpdated);				
			double dval = calcSource.get(value);				
			double indiValue = indiCell.initToday(dval);	
			resultArray[0].add(indiValue);
		} 

		// Overwrites the last value in place so that a bar still forming is updated rather than
		// appended again.
		if(lastItemAddedOrUpdated == last){					

			OHLCDataItem value = getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated);				
			double dval = calcSource.get(value);				
			double indiValue = indiCell.updateToday(dval);								
			resultArray[0].set(lastItemAddedOrUpdated, indiValue);	

		}

	}
	
	@Override
	public boolean isStandAlone() {
		return true;
	}
	
}
