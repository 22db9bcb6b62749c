/*
 * Computes a two-series up/down band over the source's OHLC bars, with each bar's math done by a
 * TrendRiskBandCell built from the period. The constructor passes both series names to the
 * superclass, registers the period property and gives both series a dash-line style. doCalcOnInit
 * creates empty result lists and a new cell, then runs doCalcOnUpdate. That method appends values
 * for bars past the inherited counter lastItemAddedOrUpdated and rewrites the newest bar in place.
 */
package com.pridevia.charting.indicators.javabean;

import com.pridevia.charting.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;
import com.pridevia.charting.indicators.impl.IndicatorPropertyIndex;
import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.charting.indicators.impl.TypeUtility;
import com.pridevia.indicators.cells.TrendRiskBandCell;

public class TrendRiskStopBand extends AbstractIndicator {

	private static final long serialVersionUID = 8054575784884097522L;
	/**
	 * Transient, so it is not serialized; it stays null until doCalcOnInit builds it.
	 */
	private transient TrendRiskBandCell indiCell;
	
	public TrendRiskStopBand(String name, Integer suffix) {
		super(name, new String[]{"TrendRisk Stop Band Up", "TrendRisk Stop Band Down"}, suffix);
		// Set before setDefaultProperties so the field and the "period" property both start at 14.
		period = 14;
		setDefaultProperties();
		setDefaultDrawingStyle();
	}
	
	private void setDefaultProperties() {
		IndicatorPropertyX parametersGroup = new IndicatorPropertyX(this, "Parameters", "", "", IndicatorPropertyType.Croup);		
		IndicatorPropertyX periodProp = new IndicatorPropertyX(this, "Period", "period", 14, IndicatorPropertyType.IntField);
		
		parametersGroup.addPropety(periodProp);

		properties.add(parametersGroup);				
	}
	
	private void setDefaultDrawingStyle() {
		// Indexes 0 and 1 follow the order of the names passed to super, so style group 0 draws
		// the up series and group 1 the down series.
		IndicatorPropertyX styleUpGroup = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(0), 0, isStandAlone());
		IndicatorPropertyX styleDownGroup = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(1), 1, isStandAlone());
		
		IndicatorPropertyX typeProp = (IndicatorPropertyX)styleUpGroup.findStyleProperty(IndicatorPropertyIndex.Type.getCode());
		typeProp.setValue(TypeUtility.DashLine); 

		typeProp = (IndicatorPropertyX)styleDownGroup.findStyleProperty(IndicatorPropertyIndex.Type.getCode());
		typeProp.setValue(TypeUtility.DashLine);   
					
		properties.add(styleUpGroup);
		properties.add(styleDownGroup);		
	}
		
	@Override
	protected void doInitTransient() {
		seriesInfo.initShortSeriesNames(new String[] {"Up", "Down"});		
	}

	@Override
	protected void doCalcOnInit() {
		createResultLists();
		
		// A new cell drops any state from an earlier run, so a full recalculation starts from the
		// first bar.
		indiCell = new TrendRiskBandCell(period, true);
		
		doCalcOnUpdate();
	}//end of the doCalcOnInit method

	@Override
	protected void doCalcOnUpdate() {
		int len = getSourceDescriptor().source.getItemCount();
		
		int last = len - 1; 
		// Feeds each bar after the counter once, in index order; e.g. with the counter at 4 and 7
		// bars, bars 5 and 6 are appended.
		while(lastItemAddedOrUpdated < last) {
			OHLCDataItem value = getSourceDescriptor().source.getOHLCDataItem(++lastItemAddedOrUpdated);
			
			double down = indiCell.initToday(value);
			// Read after initToday, so it returns the up value the cell holds for this same bar.
			double up = indiCell.get(TrendRiskBandCell.Channels.TIP_UP);
			
			resultArray[0].add(up);
			resultArray[1].add(down);		
		}
		
		// Re-evaluates the newest bar with updateToday and overwrites its slot with set, so a bar
		// that is still changing replaces its values instead of adding new ones.
		if (lastItemAddedOrUpdated == last) {
			OHLCDataItem value = getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated);
 
			double down = indiCell.updateToday(value);
			double up = indiCell.get(TrendRiskBandCell.Channels.TIP_UP);
			
			resultArray[0].set(lastItemAddedOrUpdated, up);
			resultArray[1].set(lastItemAddedOrUpdated, down);			
		}		
	}

	@Override
	public boolean isStandAlone() {
		return false;
	}
		
}
