/*
 * Computes one series from OHLC bars through a TrendStrengthIndexCell built from a short period, a
 * long period, an exponential average and the series picked by the apply-to property. The
 * constructor registers those parameters and one style group. doCalcOnInit builds the cell from
 * the current field values and then runs doCalcOnUpdate. That method appends a value for each new
 * bar and recomputes the newest bar in place, with lastItemAddedOrUpdated marking progress.
 */
package com.pridevia.charting.indicators.javabean;

import com.pridevia.charting.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;
import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.charting.indicators.impl.SeriesToCalculationSourceConverter;
import com.pridevia.indicators.cells.AverageFactory;
import com.pridevia.indicators.cells.TrendStrengthIndexCell;

public class TrendStrengthIndex extends AbstractIndicator {

	private static final long serialVersionUID = 5402725047246838132L;
	
	/**
	 * The default values 10 and 100 match the property defaults registered in
	 * setDefaultProperties. The property keys "shortPeriod" and "longPeriod" match these field
	 * names and the getter/setter pairs below.
	 */
	private Integer shortPeriod = 10;
	private Integer longPeriod = 100;
	
	/**
	 * Not serialized; it is rebuilt on each doCalcOnInit.
	 */
	private transient TrendStrengthIndexCell indiCell;
	
	public TrendStrengthIndex(String name, Integer suffix)  {
		super(name, suffix);

		setDefaultProperties();
		setDefaultDrawingStyle();		
	}
	
	private void setDefaultProperties() {
		IndicatorPropertyX parametersGroup = new IndicatorPropertyX(this, "Parameters", "", "", IndicatorPropertyType.Croup);
		IndicatorPropertyX shortTermProp = new IndicatorPropertyX(this, "Short Period", "shortPeriod", 10, IndicatorPropertyType.IntField);
		IndicatorPropertyX longTermProp = new IndicatorPropertyX(this, "Long Period", "longPeriod", 100, IndicatorPropertyType.IntField);
		
		IndicatorPropertyX applyToProp = PropertyHelper.getApplyToProperty(this);
		
		parametersGroup.addPropety(shortTermProp);
		parametersGroup.addPropety(longTermProp);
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

	/**
	 * Only the field changes here; the cell uses the new value once doCalcOnInit builds it again.
	 */
	public void setLongPeriod(Integer newVal) {
		longPeriod = newVal;
	}
	
	public Integer getLongPeriod() {
		// Throws with a message naming the field instead of returning null.
		if (longPeriod == null) {
			throw new NullPointerException("TrendStrengthIndex (longPeriod is null)");
		}
		return longPeriod;
	}

	public void setShortPeriod(Integer newVal) {
		shortPeriod = newVal;
	}
	
	public Integer getShortPeriod() {
		if (shortPeriod == null) {
			throw new NullPointerException("TrendStrengthIndex (shortTerm is null)");
		}
		return shortPeriod;
	}
	
	@Override
	protected void doCalcOnInit() {
		createResultLists();
		
		// The cell keeps the periods and the converted source series it is given here, so later
		// setter calls don't reach the running cell.
		indiCell = new TrendStrengthIndexCell(shortPeriod, longPeriod, AverageFactory.EXPONENTIAL, SeriesToCalculationSourceConverter.convert(sourceDescriptor.series));	
		
		doCalcOnUpdate();			
	}

	@Override
	protected void doCalcOnUpdate() {
		int last = getSourceDescriptor().source.getItemCount() - 1; 
		// Each bar after lastItemAddedOrUpdated goes through initToday once and is appended at the
		// matching index.
		while(lastItemAddedOrUpdated < last) {
			OHLCDataItem value = getSourceDescriptor().source.getOHLCDataItem(++lastItemAddedOrUpdated);
					
			double indiValue = indiCell.initToday(value);
			
			resultArray[0].add(indiValue);
		}
		
		// The newest bar is recomputed with updateToday and written over its existing slot, so an
		// updating bar doesn't add extra points.
		if (lastItemAddedOrUpdated == last) {
			OHLCDataItem value = getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated);
 
			double indiValue = indiCell.updateToday(value);
			
			resultArray[0].set(lastItemAddedOrUpdated, indiValue);
		}
	}

	@Override
	public boolean isStandAlone() {
		return true;
	}
	
	@Override 
	public String getParamString() {
		// With the defaults this gives "(10 100)"; if either period is null it gives an empty
		// string.
		return (shortPeriod != null && longPeriod != null ? 
			"(" + shortPeriod.toString() + " " + longPeriod.toString() + ")" : "");
	}
	
}
