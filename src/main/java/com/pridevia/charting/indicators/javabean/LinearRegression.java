/*
 * Computes a rolling linear regression over one value taken from each bar and publishes four
 * series per bar: slope, intercept, forecast and R-squared. The constructor sets the period to 14
 * and adds Period and Apply To properties plus one default style group per series. doCalcOnInit
 * creates the result lists and a new LinearRegressionCell before delegating to doCalcOnUpdate.
 * That method appends new bars through initToday and overwrites the newest bar through
 * updateToday, reading all four channels from the same cell state each time.
 */
package com.pridevia.charting.indicators.javabean;

import com.pridevia.charting.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;
import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.indicators.cells.LinearRegressionCell;

public class LinearRegression extends AbstractIndicator{

	private static final long serialVersionUID = -120816643301842002L;
	
	/////////////////////////////////////////////////////////////////////////////
	
	private transient LinearRegressionCell indiCell;
	
	/////////////////////////////////////////////////////////////////////////////
	
	public LinearRegression(String name, Integer colorIndex) {
		// The order of these names gives the result indices: 0 slope, 1 intercept, 2 forecast and
		// 3 R-squared. The add and set calls below follow the same order.
		super(name, new String[] {"Linear Regression Slope", "Linear Regression Intercept", 
									"Linear Regression Forecast", "Linear Regression Rsquared"}, colorIndex);
		period = 14;
		
		setDefaultProperties();
		setDefaultDrawingStyle();
	}
	
	private void setDefaultProperties() {
		IndicatorPropertyX parametersGroup = new IndicatorPropertyX(this, "Parameters", "", "", IndicatorPropertyType.Croup);
		IndicatorPropertyX periodProp = new IndicatorPropertyX(this, "Period", "period", Integer.valueOf(14), IndicatorPropertyType.IntField);
		// This property sits in the Parameters group, unlike in the channel and mass index
		// indicators, because this cell consumes a single double rather than the whole bar.
		IndicatorPropertyX applyToProp = PropertyHelper.getApplyToProperty(this);
		
		parametersGroup.addPropety(periodProp);
		parametersGroup.addPropety(applyToProp);
		
		properties.add(parametersGroup);
	}

	private void setDefaultDrawingStyle() {
		IndicatorPropertyX styleSlopeGroup = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(0), 0, isStandAlone());
		IndicatorPropertyX styleInterceptGroup = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(1), 1, isStandAlone());
		IndicatorPropertyX styleForecastGroup = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(2), 2, isStandAlone());
		IndicatorPropertyX styleRsquaredGroup = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(3), 3, isStandAlone());
		
		properties.add(styleSlopeGroup);
		properties.add(styleInterceptGroup);
		properties.add(styleForecastGroup);
		properties.add(styleRsquaredGroup);
	}

	/////////////////////////////////////////////////////////////////////////////
	
	@Override
	protected void doInitTransient() {
		seriesInfo.initShortSeriesNames(new String[] {"Slope", "Intercept", "Forecast", "Rsquared"});
	}

	@Override
	public boolean isStandAlone() {
		return false;
	}

	/////////////////////////////////////////////////////////////////////////////

	@Override
	protected void doCalcOnInit() {
		createResultLists();
		// The transient cell is rebuilt with the current period, so a period change reaches the
		// calculation only through this full recalculation.
		indiCell = new LinearRegressionCell(period);
		doCalcOnUpdate();
	}
	
	/////////////////////////////////////////////////////////////////////////////
	
	protected void doCalcOnUpdate() {
		
		
		// Example: with 10 bars, last is 9. If 9 bars have already been processed, the loop is
		// skipped and only bar 9 is recomputed.
		int last = getSourceDescriptor().source.getItemCount()-1;
		
		while(lastItemAddedOrUpdated < last){
			OHLCDataItem value = 
				getSourceDescriptor().source.getOHLCDataItem(++lastItemAddedOrUpdated);
			
			// calcSource reduces the OHLC bar to the single double that the cell regresses.
			double dval = calcSource.get(value);
			
			// The forecast is the return value, and the other channels are read from the cell
			// right after this call, so they describe the same bar.
			double forecast = indiCell.initToday(dval);
			double slope = indiCell.get(LinearRegressionCell.Channels.SLOPE);
			double intercept = indiCell.get(LinearRegressionCell.Channels.INTERCEPT);
			double rsquared = indiCell.get(LinearRegressionCell.Channels.RSQUARED);
			
			resultArray[0].add(slope);
			resultArray[1].add(intercept);
			resultArray[2].add(forecast);
			resultArray[3].add(rsquared);
		}
		
		// This redoes the newest bar in place. It needs an entry at this index in every list,
		// which the loop or an earlier update has already added.
		if(lastItemAddedOrUpdated == last){
			OHLCDataItem value = 
				getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated);
			
			double dval = calcSource.get(value);
			
			double forecast = indiCell.updateToday(dval);
			double slope = indiCell.get(LinearRegressionCell.Channels.SLOPE);
			double intercept = indiCell.get(LinearRegressionCell.Channels.INTERCEPT);
			double rsquared = indiCell.get(LinearRegressionCell.Channels.RSQUARED);

			resultArray[0].set(lastItemAddedOrUpdated, slope);
			resultArray[1].set(lastItemAddedOrUpdated, intercept);
			resultArray[2].set(lastItemAddedOrUpdated, forecast);
			resultArray[3].set(lastItemAddedOrUpdated, rsquared);
		}
	}
	
}
