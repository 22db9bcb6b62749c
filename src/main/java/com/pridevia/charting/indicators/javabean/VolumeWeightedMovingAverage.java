/*
 * Computes a volume-weighted moving average over period bars (default 14) and draws it over the
 * price chart. The cell gets the whole bar along with a calculation source converted from the
 * descriptor's series, so the cell itself reads the price and the volume. doCalcOnInit creates the
 * result lists and the cell, then runs doCalcOnUpdate, which appends values for new bars and
 * refreshes the last one.
 */
package com.pridevia.charting.indicators.javabean;

import com.pridevia.charting.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;
import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.charting.indicators.impl.SeriesToCalculationSourceConverter;
import com.pridevia.indicators.cells.VolumeWeightedMovingAverageCell;

/**
 * Volume-Weighted Moving Average.
 */
public class VolumeWeightedMovingAverage extends AbstractIndicator {

	private static final long serialVersionUID = 5402725047246838132L;

	// cell that implements calcultation algorithm
	private transient VolumeWeightedMovingAverageCell indiCell;

	public VolumeWeightedMovingAverage(String name, Integer suffix) {
		super(name, suffix);
		
		// period is set before setDefaultProperties, because the Period property is created from
		// its value.
		period = 14;
		
		setDefaultProperties();
		setDefaultDrawingStyle();
	}

	private void setDefaultProperties() {
		IndicatorPropertyX parametersGroup = new IndicatorPropertyX(this, "Parameters", "", "", IndicatorPropertyType.Croup);
		
		IndicatorPropertyX periodProp = new IndicatorPropertyX(this, "Period", "period", (Integer) period, IndicatorPropertyType.IntField);
		IndicatorPropertyX applyToProp = PropertyHelper.getApplyToProperty(this);
		
		parametersGroup.addPropety(periodProp);
		parametersGroup.addPropety(applyToProp);
		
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

		createResultLists();

		// cell that implements calculation algorithm 
		indiCell = new VolumeWeightedMovingAverageCell(period, SeriesToCalculationSourceConverter.convert(sourceDescriptor.series));

		doCalcOnUpdate();

	}

	@Override
	protected void doCalcOnUpdate() {
		int last = getSourceDescriptor().source.getItemCount() - 1;		
		while(lastItemAddedOrUpdated < last) {
			OHLCDataItem value = getSourceDescriptor().source.getOHLCDataItem(++lastItemAddedOrUpdated);
			// Passes the whole bar, not a single price, so the cell can weight the selected price
			// by that bar's volume.
			double indiValue = indiCell.initToday(value);	
			resultArray[0].add(indiValue);
		} 
		// The last bar is recomputed with updateToday and overwritten, so its changing price and
		// volume are reflected.
		if(lastItemAddedOrUpdated == last){		
			OHLCDataItem value = getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated);
			double indiValue = indiCell.updateToday(value);								
			resultArray[0].set(lastItemAddedOrUpdated, indiValue);	
		}
	}

	@Override
	public boolean isStandAlone() {
		return false;
	}
}
