/*
 * Computes a single histogram series by passing each whole OHLC bar, not one extracted price, to a
 * BalanceOfPowerCell built with the period, and it offers no apply-to property. doCalcOnInit
 * creates the result lists and a new cell, then doCalcOnUpdate appends a value for each new bar
 * with initToday and recomputes the newest bar with updateToday. The constructor fixes the period
 * before building properties and styles.
 */
package com.pridevia.tradeinterceptormobile.chart.indicators.javabean;

import com.pridevia.charting.indicators.impl.IndicatorPropertyIndex;
import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.charting.indicators.impl.TypeUtility;
import com.pridevia.indicators.cells.BalanceOfPowerCell;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;

public class BalanceOfPower extends AbstractIndicator {
	
	private BalanceOfPowerCell indiCell;
	
	public BalanceOfPower(String aName, Integer historyTag)
	{		
		super(aName, historyTag.intValue());
		
		// Set before setDefaultProperties so that the Period property shows 14 as its default.
		this.period = 14;
		
		setDefaultProperties(); 
		
		setDefaultLevels();
		
		setDefaultDrawingStyle();
		
		decimalPrecision = 4;
	}
	
	@Override
	protected void setDefaultProperties() {
		
		IndicatorPropertyX properties_params = new IndicatorPropertyX(this, "Parameters", "", "", IndicatorPropertyType.Croup, null);
		
		IndicatorPropertyX properties_period = new IndicatorPropertyX(this, "Period", "period", period, IndicatorPropertyType.IntField, new IndicatorPropertyX.ValueHolder(Integer.valueOf(1), Integer.valueOf(Integer.MAX_VALUE), Integer.valueOf(1)));
		IndicatorPropertyX properties_displacement = new IndicatorPropertyX(this, "Displacement", "displacement", displacement, IndicatorPropertyType.IntField, new IndicatorPropertyX.ValueHolder(Integer.valueOf(0), Integer.valueOf(Integer.MAX_VALUE), Integer.valueOf(1)));
		
		properties_params.addPropety(properties_period); 
		properties_params.addPropety(properties_displacement);
		
		properties.add(properties_params);
	}
	
	@Override
	protected void setDefaultDrawingStyle()
	{
		IndicatorPropertyX highStyles = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(0), 0, isStandAlone());
		
		// Colors as ARGB: green, red
		highStyles.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode()).setValue(-16711936);
		highStyles.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode()).setValue(-65536);
		// Draws the single series as a histogram, with separate colours for up and down trends.
		highStyles.findStyleProperty(IndicatorPropertyIndex.Type.getCode()).setValue(TypeUtility.Histogram);

		properties.add(highStyles);
	}
	
	@Override
	protected void doCalcOnInit() {
		
		createResultLists();
		
		// The period is unboxed and captured here, so a changed period applies only after
		// doCalcOnInit runs again.
		indiCell = new BalanceOfPowerCell(period); 
		doCalcOnUpdate();
	}
	
	@Override
	protected void doCalcOnUpdate() {
		
		// Each bar after lastItemAddedOrUpdated up to lastIndex is appended, then the bar at
		// lastIndex is recomputed and overwritten, and an empty source does nothing. Example: with
		// 3 bars and lastItemAddedOrUpdated at 2, nothing is appended and only bar 2 is refreshed.
		int cnt = getSourceDescriptor().source.getItemCount();
		
		// If the chart doesn't have data - dont't calc anything
		if (0 == cnt)
			return;
		
		// Last index of item
		int lastIndex = cnt - 1;
		
		// Calc old items
		OHLCDataItem priceItem;
		double result;
		
		// Iterate items
		while (lastItemAddedOrUpdated < lastIndex) {
			
			// Get next data item
			priceItem = getSourceDescriptor().source.getOHLCDataItem(++lastItemAddedOrUpdated);
			
			// Calculate item
			result = indiCell.initToday(priceItem);
			
			resultArray[0].add(result);
		}
		
		// If the item exists
		if (lastItemAddedOrUpdated == lastIndex) {
			
			// Get last data item
			priceItem = getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated);
			
			// Recalculate item
			result = indiCell.updateToday(priceItem);
			
			resultArray[0].set(lastItemAddedOrUpdated, result);			
		}
	}

	@Override
	public boolean isStandAlone() {
		return true;
	}
	
	@Override
	public String getCellName() {
		return compactCellName(BalanceOfPowerCell.class.getSimpleName());
	}
	
	/**
	 * Left empty, so no short series names are set for this single series.
	 */
	@Override
	protected void doInitTransient()
	{
		
	}
}
