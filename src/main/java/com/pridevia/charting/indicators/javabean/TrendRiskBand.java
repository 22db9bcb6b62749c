/*
 * Produces two series, named Up and Down, from chart bars through one TrendRiskBandCell over
 * period bars (14 by default). The constructor supplies the two long series names and builds a
 * Parameters group plus one style group per series, both defaulting to dashed lines.
 * doInitTransient supplies short names in the same order. doCalcOnInit rebuilds the lists and
 * cell. doCalcOnUpdate feeds each new bar and then the newest bar again, writing index 0 for Up
 * and index 1 for Down.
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

public class TrendRiskBand extends AbstractIndicator{

	private static final long serialVersionUID = 2365323041748248803L;

	private transient TrendRiskBandCell indiCell;	
	
	public TrendRiskBand(String name, Integer suffix) {
		// Name order fixes the series index: 0 is Up and 1 is Down, matching the style groups and
		// resultArray slots below.
		super(name, new String[]{"TrendRisk Band Up", "TrendRisk Band Down"}, suffix);
		
		period = 14;
		
		setDefaultProperties();
		setDefaultDrawingStyle();
	}
	
	private void setDefaultProperties(){

		IndicatorPropertyX parametersGroup = new IndicatorPropertyX(this, "Parameters", "","",IndicatorPropertyType.Croup);
		IndicatorPropertyX periodProp = new IndicatorPropertyX(this, "Period", "period", 14, IndicatorPropertyType.IntField);
		
		parametersGroup.addPropety(periodProp);
		
		properties.add(parametersGroup);
	}
	
	private void setDefaultDrawingStyle(){
		IndicatorPropertyX styleUpGroup = PropertyHelper.getDefaultPropertyStyleGroup(this, this.getSeriesNames(0), 0, isStandAlone());
		IndicatorPropertyX styleDownGroup = PropertyHelper.getDefaultPropertyStyleGroup(this, this.getSeriesNames(1), 1, isStandAlone());
		
		IndicatorPropertyX typeProp = styleUpGroup.findStyleProperty(IndicatorPropertyIndex.Type.getCode());
		typeProp.setValue(TypeUtility.DashLine);

		typeProp = styleDownGroup.findStyleProperty(IndicatorPropertyIndex.Type.getCode());
		typeProp.setValue(TypeUtility.DashLine);
		
		properties.add(styleUpGroup);
		properties.add(styleDownGroup);
	}
	
	@Override
	protected void doInitTransient() {
		seriesInfo.initShortSeriesNames(new String[]{"Up", "Down"});
	}

	@Override
	protected void doCalcOnInit() {
		createResultLists();
		
		// The second argument is fixed at false and has no property behind it.
		indiCell = new TrendRiskBandCell(period, false);
		
		doCalcOnUpdate();
	}

	@Override
	protected void doCalcOnUpdate() {
		
		int len = getSourceDescriptor().source.getItemCount();
		int last = len-1;
		
		while(lastItemAddedOrUpdated < last){
			OHLCDataItem value = getSourceDescriptor().source.getOHLCDataItem(++lastItemAddedOrUpdated);

			// The step call returns the down value, and the up value is read from the cell
			// afterwards. The get must therefore follow the step for the same bar.
			double down = indiCell.initToday(value);
			double up = indiCell.get(TrendRiskBandCell.Channels.TIP_UP);
			
			resultArray[0].add(up);
			resultArray[1].add(down);
		}

		if(lastItemAddedOrUpdated == last){
			//Update the same value
			OHLCDataItem value = getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated);
			
			double down = indiCell.updateToday(value);
			double up = indiCell.get(TrendRiskBandCell.Channels.TIP_UP);
			
			resultArray[0].set(lastItemAddedOrUpdated, up);
			resultArray[1].set(lastItemAddedOrUpdated, down);
		}
	}

	@Override
	public boolean isStandAlone() {
		// Unlike the other indicators here, this returns false; the value is passed into both
		// style groups when they are built.
		return false;
	}
}
