/*
 * Computes a price oscillator from each bar's close using an OscillatorCell built from short and
 * long terms, an averaging type and a percent flag, storing one result per bar in series 0.
 * doCalcOnInit creates the result lists and the cell, then calls doCalcOnUpdate, which appends
 * values for new bars and recomputes the newest one. The terms, percent toggle, displacement and
 * averaging type are exposed as properties. usePercent maps to and from the server name percent.
 */
package com.pridevia.tradeinterceptormobile.chart.indicators.javabean;

import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.indicators.cells.AverageFactory;
import com.pridevia.indicators.cells.OscillatorCell;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;

public class PriceOscillator extends AbstractIndicator {

	/**
	 * Defaults: exponential averaging, terms 5 and 25, percentage output on. The cell captures
	 * these values only when doCalcOnInit builds it.
	 */
	private AverageFactory averageType = AverageFactory.EXPONENTIAL;
	private Integer shortTerm = 5;
	private Integer longTerm = 25;
	private boolean usePercent = true;

	
	// runtime
	private OscillatorCell indiCell;
	
	public PriceOscillator(String name, Integer id) {
		super(name, id);
		
		setDefaultProperties();
		setDefaultLevels();
		setDefaultDrawingStyle();
		decimalPrecision = 4;
	}
	
	@Override
	protected void setDefaultProperties() {
		
		IndicatorPropertyX param_gr = new IndicatorPropertyX(this, "Parameters", "", "", IndicatorPropertyType.Croup, null);
		
		// Short Term accepts 1–122 and Long Term accepts 3–300, both in steps of 1.
		IndicatorPropertyX p1 = new IndicatorPropertyX(this, "Short Term", "shortTerm", this.shortTerm, IndicatorPropertyType.IntField, new IndicatorPropertyX.ValueHolder(1, 122, 1));
		IndicatorPropertyX p2 = new IndicatorPropertyX(this, "Long Term", "longTerm", this.longTerm, IndicatorPropertyType.IntField, new IndicatorPropertyX.ValueHolder(3, 300, 1));
		IndicatorPropertyX p4 = new IndicatorPropertyX(this, "Use Percentage", "usePercent", true, IndicatorPropertyType.ToggleSwitch, null);
		IndicatorPropertyX p_dis = new IndicatorPropertyX(this, "Displacement", "displacement", displacement, IndicatorPropertyType.IntField, new IndicatorPropertyX.ValueHolder(0, Integer.MAX_VALUE, 1));
		// The averaging-type property starts from the current averageType.
		IndicatorPropertyX p_avr = PropertyHelper.getAverageToProperty(this, averageType);
		
		param_gr.addPropety(p1);
		param_gr.addPropety(p2);
		param_gr.addPropety(p4);
		param_gr.addPropety(p_dis);
		param_gr.addPropety(p_avr);
		
		properties.add(param_gr);
	}
	
	@Override
	protected void setDefaultDrawingStyle() {
		IndicatorPropertyX series_properties = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(0), 0, isStandAlone());
		properties.add(series_properties);
	}
	
	public boolean isUsePercent() {
		return usePercent;
	}

	public void setUsePercent(boolean usePercent) {
		this.usePercent = usePercent;
	}

	public void setLongTerm(Integer newVal) {
		this.longTerm = newVal;
	}

	public Integer getLongTerm() {
		// Both term getters throw NullPointerException with a message when the boxed field is
		// null, instead of returning null.
		if (longTerm == null)
			throw new NullPointerException("VolumeOscillator (longTerm is null)");
		else
			return longTerm;
	}

	public void setShortTerm(Integer newVal) {this.shortTerm = newVal;}

	public Integer getShortTerm() {
		if (shortTerm == null)
			throw new NullPointerException("VolumeOscillator (shortTerm is null)");
		else
			return shortTerm;
	}

	@Override
	protected void doCalcOnInit() {
		
		this.createResultLists();
		
		// The current terms, average type and percent flag are fixed into the new cell here. Later
		// setter calls take effect only after the next init.
		this.indiCell = new OscillatorCell(shortTerm, longTerm, averageType, usePercent);

		doCalcOnUpdate();
	}
	
	@Override
	protected void doCalcOnUpdate() {
		int itemCount = getSourceDescriptor().source.getItemCount();
		
		if (itemCount == 0) return;

		// Catch-up loop: each bar after lastItemAddedOrUpdated has its close appended through
		// initToday. Example: counter at 1 and 4 bars gives indices 2 and 3.
		for (; lastItemAddedOrUpdated < itemCount-1;) {
			
			// The close price is always used here, not a price selected through calcSource.
			double priceToCalcOn = getSourceDescriptor().source.getOHLCDataItem(++lastItemAddedOrUpdated).getClose();
			double result = indiCell.initToday(priceToCalcOn);
			
			resultArray[0].add(result);
			

		}
		
		// After the loop the counter equals itemCount-1, so the newest bar's close is always
		// recomputed with updateToday and written over its slot.
		if (lastItemAddedOrUpdated == itemCount-1) {
		    int lastIndex = itemCount-1; 
		    
			double priceToCalcOn = getSourceDescriptor().source.getOHLCDataItem(lastIndex).getClose();
			double result = indiCell.updateToday(priceToCalcOn);
			
			resultArray[0].set( lastIndex, result);

		}

		
	}


	@Override
	public String getParamString() {
		// A null term gives an empty label. The defaults give "(5 25)", and the average type and
		// percent flag are not shown.
		if (shortTerm == null || longTerm == null) return "";
		
		return "(" + shortTerm.toString() + " " + longTerm.toString() + ")"; 
	}

	@Override
	public String getCellName() {
		return compactCellName(OscillatorCell.class.getSimpleName());
	}

	@Override
	protected void doInitTransient() {
		
	}
	
	@Override
	public String getServerFieldName(String clientFieldName) {
		// Only usePercent is renamed, to percent, and getPropertyFieldName below maps it back.
		// Every other name passes through unchanged.
		if (clientFieldName.equals("usePercent")) {
			return "percent";
		}
		return clientFieldName;
	}
	
	@Override
	public String getPropertyFieldName(String serverFieldName) {
		if (serverFieldName.equals("percent")) {
			return "usePercent";
		}
		return serverFieldName;
	}
	@Override
	public boolean isStandAlone() {
		
		return true;
	}
}
