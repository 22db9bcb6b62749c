/*
 * Computes one oscillator series from OHLC bars with an UltimateOscillatorCell built from three
 * periods. The constructor registers the three period properties and one style group. doCalcOnInit
 * sets the leading count for series 0 to the largest period, builds the cell and runs
 * doCalcOnUpdate. That method appends a value per new bar and recomputes the newest bar in place.
 */
package com.pridevia.charting.indicators.javabean;

import com.pridevia.charting.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;
import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.indicators.cells.UltimateOscillatorCell;

public class UltimateOscillator extends AbstractIndicator {

	private static final long serialVersionUID = 3543633959533506813L;

	private transient UltimateOscillatorCell indiCell;
	/**
	 * The defaults 7, 14 and 28 match the property defaults, and the keys "period1" to "period3"
	 * match these fields and their accessors.
	 */
	private Integer period1 = 7;
	private Integer period2 = 14;
	private Integer period3 = 28;
	
	
	public UltimateOscillator(String name, Integer suffix) {
		super(name, suffix);
		
		setDefaultProperties();
		setDefaultDrawingStyle();
	}
	
	private void setDefaultProperties() {
		IndicatorPropertyX parametersGroup = new IndicatorPropertyX(this, "Parameters", "", "", IndicatorPropertyType.Croup);
		IndicatorPropertyX period1Prop = new IndicatorPropertyX(this, "Period1", "period1", 7, IndicatorPropertyType.IntField);
		IndicatorPropertyX period2Prop = new IndicatorPropertyX(this, "Period2", "period2", 14, IndicatorPropertyType.IntField);
		IndicatorPropertyX period3Prop = new IndicatorPropertyX(this, "Period3", "period3", 28, IndicatorPropertyType.IntField);

		parametersGroup.addPropety(period1Prop);
		parametersGroup.addPropety(period2Prop);
		parametersGroup.addPropety(period3Prop);
		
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
	 * Stores the value with no check; a null is caught only when getPeriod1 is called or when
	 * doCalcOnInit unboxes it.
	 */
	public void setPeriod1(Integer value) {
		period1 = value;
	}
	
	public Integer getPeriod1() {
		if (period1 == null) {
			throw new NullPointerException("Ultimate oscillator (Period1 is null)");
		}
		return period1;
	}
	
	public void setPeriod2(Integer value) {
		period2 = value;
	}
	
	public Integer getPeriod2() {
		if (period2 == null) {
			throw new NullPointerException("Ultimate oscillator (Period2 is null)");
		}		
		return period2;
	}
	
	public void setPeriod3(Integer value) {
		period3 = value;
	}
	
	public Integer getPeriod3() {
		if (period3 == null) {
			throw new NullPointerException("Ultimate oscillator (Period3 is null)");
		}		
		return period3;
	}
	
	@Override
	protected void doCalcOnInit() {
		createResultLists();
		
		// Stores the largest of the three periods; with 7, 14 and 28 this is 28. Because Math.max
		// unboxes the Integers, a null period throws a NullPointerException here before the cell
		// is built.
		leadingNaNCount[0] = Math.max(Math.max(period1, period2), period3);
		
		// The cell takes the periods as they are now, so setter changes apply after the next
		// doCalcOnInit.
		indiCell = new UltimateOscillatorCell(period1, period2, period3);		
		
		doCalcOnUpdate();
	}//end of the doCalcOnInit method

	@Override
	protected void doCalcOnUpdate() {
		int last = getSourceDescriptor().source.getItemCount() - 1; 
		// Each bar after lastItemAddedOrUpdated is fed to initToday once and appended in order.
		while(lastItemAddedOrUpdated < last) {
			OHLCDataItem value = getSourceDescriptor().source.getOHLCDataItem(++lastItemAddedOrUpdated);

			double indiValue = indiCell.initToday(value);
			
			resultArray[0].add(indiValue);
		}
		
		// The newest bar is recomputed with updateToday and replaces its own slot, so a bar that
		// is still changing keeps one value.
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
		// The defaults give "(7 14 28)"; if any period is null the result is an empty string.
		return (period1 != null && period2 != null && period3 != null ? 
				"(" + period1.toString() + " " + period2.toString() + " " + period3.toString() + ")" : "");
	}
	
}
