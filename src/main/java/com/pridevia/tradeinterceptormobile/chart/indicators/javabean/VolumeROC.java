/*
 * Computes the rate of change of bar volume over a configurable period (14 by default) using a
 * ROCCell. doCalcOnInit builds the single result list and the cell, sets the calculation source to
 * VOLUME and then runs doCalcOnUpdate. That method feeds each new bar to the cell with initToday
 * and re-evaluates the newest bar with updateToday, storing the results in resultArray[0].
 */
package com.pridevia.tradeinterceptormobile.chart.indicators.javabean;

import java.util.List;

import com.pridevia.charting.api.CalculationSource;
import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.indicators.cells.ROCCell;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;

/**
 * Note that the volume ROC applies to volume only.
 *
 */
public class VolumeROC extends AbstractIndicator {

	private ROCCell indiCell;

	public VolumeROC(String name,Integer instanceNumber) {
		super(name,instanceNumber);
		// The period is set before setDefaultProperties so that the period property starts at 14.
		period=14;
		setDefaultProperties();
		setDefaultLevels();
		setDefaultDrawingStyle();
		decimalPrecision=2;
	}

	@Override
	protected void doInitTransient() {
	}

	@Override
	protected void setDefaultProperties() {
		List<IndicatorPropertyX> groups = this.properties;

		//add parameter group
		IndicatorPropertyX parameterGroup = new IndicatorPropertyX(this, "Parameters", "", "", IndicatorPropertyType.Croup,null);

		// The period accepts any integer from 1 upward, and doCalcOnInit passes it to the ROCCell.
		IndicatorPropertyX periodProperty = new IndicatorPropertyX(this, "Period", "period",
				period, IndicatorPropertyType.IntField,new IndicatorPropertyX.ValueHolder(1, Integer.MAX_VALUE, 1));

		IndicatorPropertyX displacementProperty = new IndicatorPropertyX(this, "Displacement",  "displacement",
				displacement, IndicatorPropertyType.IntField,new IndicatorPropertyX.ValueHolder(0, Integer.MAX_VALUE, 1));
					
		parameterGroup.addPropety(periodProperty);
		parameterGroup.addPropety(displacementProperty);
		groups.add(parameterGroup);
	}
	
	@Override
	protected void setDefaultDrawingStyle() {

		List<IndicatorPropertyX> groups = this.properties;
		IndicatorPropertyX styleSeries1 = PropertyHelper.getDefaultPropertyStyleGroup(this, this.getSeriesNames(0),0,isStandAlone());		
				
			groups.add(styleSeries1);


	}

	
	@Override
	/**
	 * Are we able to be placed in the series pane, or only in price pane ?
	 */
	public boolean isStandAlone() {
		return true;
	}

	@Override
	protected void doCalcOnInit() {
		// This indicator uses a single result list, which must exist before doCalcOnUpdate writes
		// to resultArray[0].
		createSingleResult();
		
		// Create local cell
		this.indiCell = new ROCCell(this.period);

		// calcSource must be VOLUME before doCalcOnUpdate, because that method extracts each bar's
		// value through calcSource.get.
		this.calcSource = CalculationSource.VOLUME;	
		this.sdSeries = CalculationSource.VOLUME.name();
		this.sourceDescriptor.series = CalculationSource.VOLUME.name();

		
		doCalcOnUpdate();
	}

	@Override
	protected void doCalcOnUpdate() {
		int lastItemIndex = this.getSourceDescriptor().source.getItemCount();
		
		if (lastItemIndex==0) {
			return;
		}
		   
		lastItemIndex--;
		// Each bar not yet processed is appended once through initToday. For example, with 10
		// source bars and a counter at 7, indices 8 and 9 are added.
		while (this.lastItemAddedOrUpdated<lastItemIndex){
			this.lastItemAddedOrUpdated++;
			OHLCDataItem item = this.getSourceDescriptor().source.getOHLCDataItem(this.lastItemAddedOrUpdated);;
			double nextVal = this.calcSource.get(item);
			double result = this.indiCell.initToday(nextVal);
			this.resultArray[0].add(result);
		}
		
		// The newest bar is recomputed with updateToday and replaces its stored value, which keeps
		// a forming bar current.
		if (this.lastItemAddedOrUpdated==lastItemIndex){
			OHLCDataItem item = this.getSourceDescriptor().source.getOHLCDataItem(this.lastItemAddedOrUpdated);;
			double nextVal = this.calcSource.get(item);
			double result=this.indiCell.updateToday(nextVal);
			this.resultArray[0].set(lastItemIndex, result);				
		}
		
	}

	@Override
	public String getCellName() {
		
		return compactCellName(ROCCell.class.getSimpleName());
	}

}
