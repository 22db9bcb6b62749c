/*
 * Computes a volume oscillator from each bar's raw volume, using an OscillatorCell built with
 * short and long exponential averages and a percent flag. shortTerm, longTerm and usePercent are
 * bean properties, and the Parameters group refers to them by the names "shortTerm", "longTerm"
 * and "usePercent". doCalcOnInit builds a new cell from the current field values, then
 * doCalcOnUpdate appends values for new bars and refreshes the last one. The result is drawn in
 * its own pane.
 */
package com.pridevia.charting.indicators.javabean;

import com.pridevia.charting.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;
import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.indicators.cells.AverageFactory;
import com.pridevia.indicators.cells.OscillatorCell;

/**
 * Volume Oscillator
 */
public class VolumeOscillator extends AbstractIndicator {

	private static final long serialVersionUID = 5402725047246838132L;

	// cell that implements calcultation algorithm
	private transient OscillatorCell indiCell;

	private Integer shortTerm = 5;
	private Integer longTerm = 25;
	private boolean usePercent = true;

	public VolumeOscillator(String name, Integer suffix) {
		super(name, suffix);

		setDefaultProperties();
		setDefaultDrawingStyle();
	}

	private void setDefaultProperties() {
		
		IndicatorPropertyX parametersGroup = new IndicatorPropertyX(this, "Parameters", "", "", IndicatorPropertyType.Croup);
		
		IndicatorPropertyX shortTermProp = new IndicatorPropertyX(this, "Short Term", "shortTerm", (Integer) shortTerm, IndicatorPropertyType.IntField);
		
		IndicatorPropertyX longTermProp = new IndicatorPropertyX(this, "Long Term", "longTerm", (Integer) longTerm, IndicatorPropertyType.IntField);
		
		// The toggle starts with the literal true, which matches the field's default.
		IndicatorPropertyX percentageProp = new IndicatorPropertyX(this, "Use Percentage", "usePercent", (Boolean) true, IndicatorPropertyType.ToggleSwitch);
		
		parametersGroup.addPropety(shortTermProp);
		parametersGroup.addPropety(longTermProp);
		parametersGroup.addPropety(percentageProp);
		
		properties.add(parametersGroup);
	}
	
	private void setDefaultDrawingStyle() {
		IndicatorPropertyX styleGroup = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(0), 0, isStandAlone());
		properties.add(styleGroup);
	}

	public boolean isUsePercent() {
		return usePercent;
	}
	public void setUsePercent(boolean usePercent) {
		this.usePercent = usePercent;
	}

	@Override
	protected void doInitTransient() {
	}
	
	public void setLongTerm(Integer newVal) {
		this.longTerm = newVal;
	}
	
	/**
	 * The getters throw a NullPointerException naming the field when it is null. The setters
	 * accept null, so a null value only shows up on the next get or calculation.
	 */
	public Integer getLongTerm() {
		if (longTerm == null)
			throw new NullPointerException ("VolumeOscillator (longTerm is null)");
		return longTerm;
	}
	
	public void setShortTerm(Integer newVal) {
		this.shortTerm = newVal;
	}
	
	public Integer getShortTerm() {
		if (shortTerm == null)
			throw new NullPointerException ("VolumeOscillator (shortTerm is null)");
		return shortTerm;
	}

	@Override
	protected void doCalcOnInit() {
		createResultLists();

		// The settings are read only here, so changes to shortTerm, longTerm or usePercent affect
		// results after the next doCalcOnInit.
		indiCell = new OscillatorCell (shortTerm, longTerm, AverageFactory.EXPONENTIAL, usePercent);

		doCalcOnUpdate();
		
	}
	
	@Override
	protected void doCalcOnUpdate() {

		int last = getSourceDescriptor().source.getItemCount() - 1;
		
		while(lastItemAddedOrUpdated < last) {
			OHLCDataItem value = getSourceDescriptor().source.getOHLCDataItem(++lastItemAddedOrUpdated);
			// Volume is read straight from the bar rather than through calcSource, so the result
			// always uses volume.
			double volume = value.getVolume();
			double vo = indiCell.initToday(volume);	
			resultArray[0].add(vo);
		} 

		// The last bar is recomputed with updateToday and overwritten, so its changing volume is
		// reflected.
		if(lastItemAddedOrUpdated == last) {
			
			OHLCDataItem value = getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated);
			
			double volume = value.getVolume();
			
			double vo = indiCell.updateToday(volume);
			
			resultArray[0].set(lastItemAddedOrUpdated, vo);
		}

	}
	
	@Override
	public boolean isStandAlone() {
		return true;
	}

	@Override
	public String getParamString() {
		// For example, shortTerm 5 and longTerm 25 give "(5 25)"; if either is null the result is
		// an empty string.
		return shortTerm != null && longTerm!=null ? "(" + shortTerm.toString() + " " + longTerm.toString() + ")" : "";
	}
	
}
