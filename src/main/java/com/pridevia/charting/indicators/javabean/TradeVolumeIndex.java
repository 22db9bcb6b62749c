/*
 * Computes one result series by feeding chart bars to a TradeVolumeIndexCell. The constructor
 * registers a Parameters group holding a min tick field and the Apply To property, plus one
 * default style group. doCalcOnInit then builds fresh result lists and the cell. doCalcOnUpdate
 * pushes each bar not yet processed through the cell and re-evaluates the newest bar on every
 * call.
 */
package com.pridevia.charting.indicators.javabean;

import com.pridevia.charting.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;
import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.charting.indicators.impl.SeriesToCalculationSourceConverter;
import com.pridevia.indicators.cells.TradeVolumeIndexCell;

/**
 * Trade Volume Index 
 *
 */
public class TradeVolumeIndex extends AbstractIndicator {

	private static final long serialVersionUID = 3381119598459919634L;
	private transient TradeVolumeIndexCell indiCell;	
	/**
	 * Read only when doCalcOnInit builds the cell, so a value set afterwards has no effect until
	 * the calculation is initialised again.
	 */
	private Double minTickValue = 0.0001;
	
	public TradeVolumeIndex(String name, Integer suffix) {
		super(name, suffix);
		
		setDefaultProperties();
		setDefaultDrawingStyle();
	}
	
	private void setDefaultProperties(){

		IndicatorPropertyX parametersGroup = new IndicatorPropertyX(this, "Parameters", "","", IndicatorPropertyType.Croup);
		IndicatorPropertyX minTickValueProp = new IndicatorPropertyX(this, "Min Tick", "minTickValue", 0.0001, IndicatorPropertyType.DoubleField);
		IndicatorPropertyX applyToProp = PropertyHelper.getApplyToProperty(this);
		
		parametersGroup.addPropety(minTickValueProp);
		parametersGroup.addPropety(applyToProp);
		
		properties.add(parametersGroup);
	}

	// Default Drawing Styles
	private void setDefaultDrawingStyle(){
		// Style index 0 ties this group to the single result series.
		IndicatorPropertyX styleGroup = PropertyHelper.getDefaultPropertyStyleGroup(this, this.getSeriesNames(0), 0, isStandAlone());
		properties.add(styleGroup);
	}
	
	@Override
	protected void doInitTransient() {
	}

	@Override
	protected void doCalcOnInit() {
		
		createResultLists();
		// The cell receives the whole converted source series up front, as well as each bar one at
		// a time in doCalcOnUpdate.
		indiCell = new TradeVolumeIndexCell(SeriesToCalculationSourceConverter.convert(sourceDescriptor.series), minTickValue);
		
		doCalcOnUpdate();
	}

	@Override
	protected void doCalcOnUpdate() {

		// Example: with 5 bars and lastItemAddedOrUpdated at 2, the loop appends results for bars
		// 3 and 4. The block below then feeds bar 4 again through updateToday and overwrites index
		// 4. Result index always matches bar index, which the set call relies on.
		int last = getSourceDescriptor().source.getItemCount()-1;
		
		while(lastItemAddedOrUpdated < last){
			
			OHLCDataItem value = getSourceDescriptor().source.getOHLCDataItem(++lastItemAddedOrUpdated);
			
			double indiValue = indiCell.initToday(value);
			
			resultArray[0].add(indiValue);
		}
		
		if(lastItemAddedOrUpdated == last){
			//Update the same value
			OHLCDataItem value = getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated);
			
			double indiValue = indiCell.updateToday(value);
			
			resultArray[0].set(lastItemAddedOrUpdated, indiValue);
		}

	}

	public boolean isStandAlone() {
		return true;
	}

	public Double getMinTickValue() {
		// Null is rejected here with a message naming the indicator rather than being returned.
		if(minTickValue == null){
			throw new NullPointerException("Trade Volume Index (MinTickValue is null)");
		}
		return minTickValue;
	}

	public void setMinTickValue(Double value) {
		this.minTickValue = value;
	}
}
