/*
 * Computes the OsMA line by feeding each bar's price, read through calcSource, into an OsMACell
 * built from the short, long and signal periods, and stores one value per bar in series 0.
 * doCalcOnInit creates the result lists and a new cell, then calls doCalcOnUpdate, which appends
 * values for bars not yet processed and then recomputes the newest bar. The periods and the
 * displacement are exposed as editable properties. The signalPeriod property is mapped to and from
 * the server name signal, and getParamString turns the three periods into a short label.
 */
package com.pridevia.tradeinterceptormobile.chart.indicators.javabean;

import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.indicators.cells.OsMACell;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;

public class OsMA extends AbstractIndicator {
	/**
	 * These defaults seed the property objects built in setDefaultProperties. The cell reads the
	 * current values only when doCalcOnInit runs, so a setter call changes results after the next
	 * init.
	 */
	private int shortPeriod = 12;
	private int longPeriod = 26;
	private int signalPeriod = 9;
	
	// runtime
	private OsMACell indiCell;
	
	public OsMA(String name, Integer id) {
		super(name, id);
		
		// The Parameters group is added before the style group, so properties holds them in that
		// order. decimalPrecision is assigned after both groups are built.
		setDefaultProperties();
		setDefaultLevels();
		setDefaultDrawingStyle();
		decimalPrecision = 4;
	}
	
	@Override
	protected void setDefaultProperties() {
		
		IndicatorPropertyX param_gr = new IndicatorPropertyX(this, "Parameters", "", "", IndicatorPropertyType.Croup, null);
		
		// Each period is an integer field limited to 1–200 with step 1, and starts from the
		// field's current value.
		IndicatorPropertyX p1 = new IndicatorPropertyX(this, "Short Period", "shortPeriod", this.shortPeriod, IndicatorPropertyType.IntField, new IndicatorPropertyX.ValueHolder(1, 200, 1));
		IndicatorPropertyX p2 = new IndicatorPropertyX(this, "Long Period", "longPeriod", this.longPeriod, IndicatorPropertyType.IntField, new IndicatorPropertyX.ValueHolder(1, 200, 1));
		IndicatorPropertyX p3 = new IndicatorPropertyX(this, "Signal Period", "signalPeriod", this.signalPeriod, IndicatorPropertyType.IntField, new IndicatorPropertyX.ValueHolder(1, 200, 1));
		// Displacement accepts any non-negative int, from 0 up to Integer.MAX_VALUE.
		IndicatorPropertyX p_dis = new IndicatorPropertyX(this, "Displacement", "displacement", displacement, IndicatorPropertyType.IntField, new IndicatorPropertyX.ValueHolder(0, Integer.MAX_VALUE, 1));
		IndicatorPropertyX p_apply = PropertyHelper.getApplyToProperty(this);
		
		param_gr.addPropety(p1);
		param_gr.addPropety(p2);
		param_gr.addPropety(p3);
		param_gr.addPropety(p_dis);
		param_gr.addPropety(p_apply);
		
		properties.add(param_gr);
	}
	
	@Override
	protected void setDefaultDrawingStyle() {
		IndicatorPropertyX series_properties = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(0), 0, isStandAlone());
		properties.add(series_properties);
	}
	
	public void setLongPeriod(int newVal) {
		this.longPeriod = newVal;
	}

	public Integer getLongPeriod() {
		return longPeriod;
	}

	public void setShortPeriod(int newVal) {this.shortPeriod = newVal;}

	public Integer getShortPeriod() {
		return shortPeriod;
	}

	
	public int getSignalPeriod() {
		return signalPeriod;
	}

	public void setSignalPeriod(int signalPeriod) {
		this.signalPeriod = signalPeriod;
	}

	@Override
	protected void doCalcOnInit() {
		
		this.createResultLists();
		
		// A new cell is built on each init, so any state from an earlier run is dropped and the
		// current periods are captured here.
		this.indiCell = new OsMACell(shortPeriod, longPeriod, signalPeriod);
		
		doCalcOnUpdate();
	}
	
	@Override
	protected void doCalcOnUpdate() {
		int itemCount = getSourceDescriptor().source.getItemCount();
		
		// With no bars there is nothing to compute, and the result list is left as it is.
		if (itemCount == 0) return;

		// Catch-up loop: each bar after lastItemAddedOrUpdated gets one initToday result appended.
		// Example: counter at 2 and 5 bars gives results for indices 3 and 4.
		for (; lastItemAddedOrUpdated < itemCount-1;) {
			
			OHLCDataItem dataItem = getSourceDescriptor().source.getOHLCDataItem(++lastItemAddedOrUpdated);
			double priceToCalcOn = calcSource.get(dataItem);
			double result = indiCell.initToday(priceToCalcOn);
			resultArray[0].add(result);
			

		}
		
		// After the loop the counter equals itemCount-1, so the newest bar is always recomputed
		// with updateToday and overwritten in place. When no bar was added, only this step runs,
		// which refreshes a bar whose price changed.
		if (lastItemAddedOrUpdated == itemCount-1) {
		    int lastIndex = itemCount-1; 
		    
			OHLCDataItem dataItem = getSourceDescriptor().source.getOHLCDataItem(lastIndex);
			double priceToCalcOn = calcSource.get(dataItem);
			double result = indiCell.updateToday(priceToCalcOn);
			
			resultArray[0].set( lastIndex, result);

		}

		
	}


	@Override
	public String getParamString() {
		// With the defaults this yields "(12 26 9)".
		return "(" + shortPeriod + " " + longPeriod + " " + signalPeriod+ ")"; 
	}

	@Override
	public String getCellName() {
		return compactCellName(OsMACell.class.getSimpleName());
	}

	@Override
	protected void doInitTransient() {
		
	}
	
	@Override
	public String getServerFieldName(String clientFieldName) {
		// Only signalPeriod is renamed for the server. getPropertyFieldName below performs the
		// inverse mapping, and every other name passes through unchanged.
		if (clientFieldName.equals("signalPeriod")) {
			return "signal";
		}
		return clientFieldName;
	}
	
	@Override
	public String getPropertyFieldName(String serverFieldName) {
		if (serverFieldName.equals("signal")) {
			return "signalPeriod";
		}
		return serverFieldName;
	}
	@Override
	public boolean isStandAlone() {
		
		// This value is passed to the style group built in setDefaultDrawingStyle.
		return true;
	}
}
