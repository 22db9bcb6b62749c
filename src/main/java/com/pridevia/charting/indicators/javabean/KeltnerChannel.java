/*
 * Computes a three-line channel (mean, upper, lower) from whole OHLC bars and keeps one value per
 * source bar in three result lists. The constructor sets the period to 14, registers an editable
 * period property, and adds one style group per line with fixed colours. doCalcOnInit must run
 * before doCalcOnUpdate, because it builds the result lists and a fresh cell. Each update then
 * appends any new bars with initToday and recomputes the newest bar with updateToday, so the cell
 * sees the bars in source order.
 */
package com.pridevia.charting.indicators.javabean;

import com.pridevia.charting.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;
import com.pridevia.charting.indicators.impl.IndicatorPropertyIndex;
import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.indicators.cells.KeltnerChannelCell;

public class KeltnerChannel extends AbstractIndicator{

	private static final long serialVersionUID = 8911243177742644751L;
	
	/////////////////////////////////////////////////////////////////////////////
	
	private transient KeltnerChannelCell indiCell;
	
	/////////////////////////////////////////////////////////////////////////////
	
	public KeltnerChannel(String name, Integer colorIndex) {
		// The order of these names fixes each line's index. Index 0 is the mean, 1 the upper line
		// and 2 the lower line, and getSeriesNames(i) and resultArray[i] below rely on that.
		super(name, new String[] {"Mean", "Upper", "Lower"}, colorIndex);
		// Kept equal to the Period property's default of 14, so the field and the editor start out
		// the same.
		period = 14;
		
		setDefaultProperties();
		setDefaultDrawingStyle();
	}
	
	private void setDefaultProperties() {
		IndicatorPropertyX parametersGroup = new IndicatorPropertyX(this, "Parameters", "", "", IndicatorPropertyType.Croup);
		IndicatorPropertyX periodProp = new IndicatorPropertyX(this, "Period", "period", Integer.valueOf(14), IndicatorPropertyType.IntField);
		
		parametersGroup.addPropety(periodProp);
		
		properties.add(parametersGroup);
	}

	private void setDefaultDrawingStyle() {
		// isStandAlone() is called here while the constructor is still running, so it must return
		// a constant and not read instance state.
		IndicatorPropertyX styleMeanGroup = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(0), 0, isStandAlone());
		IndicatorPropertyX styleUpperGroup = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(1), 1, isStandAlone());
		IndicatorPropertyX styleLowerGroup = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(2), 2, isStandAlone());
		
		// mean line in blue (ARGB 0xFF0000FF)
		IndicatorPropertyX colorUpProp = styleMeanGroup.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode());
		// The colour is a signed int because its alpha byte is set: 0xFF0000FF is 4278190335, and
		// 4278190335 - 4294967296 gives -16776961.
		colorUpProp.setValue(-16776961);
		IndicatorPropertyX colorDownProp = styleMeanGroup.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode());
		colorDownProp.setValue(-16776961);
		
		// channel bounds in red (ARGB 0xFFFF0000)
		colorUpProp = styleUpperGroup.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode());
		// In the same way, 0xFFFF0000 is 4294901760, and 4294901760 - 4294967296 gives -65536.
		colorUpProp.setValue(-65536);
		colorDownProp = styleUpperGroup.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode());
		colorDownProp.setValue(-65536);
		
		colorUpProp = styleLowerGroup.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode());
		colorUpProp.setValue(-65536);
		colorDownProp = styleLowerGroup.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode());
		colorDownProp.setValue(-65536);
		
		properties.add(styleMeanGroup);
		properties.add(styleUpperGroup);
		properties.add(styleLowerGroup);
	}	

	/////////////////////////////////////////////////////////////////////////////
	
	@Override
	protected void doInitTransient() {
		seriesInfo.initShortSeriesNames(new String[] {"Mean", "Upper", "Lower"});
	}

	@Override
	public boolean isStandAlone() {
		return false;
	}

	/////////////////////////////////////////////////////////////////////////////

	@Override
	protected void doCalcOnInit() {
		createResultLists();
		// The cell holds running state across bars and is transient, so it is rebuilt here with
		// the current period on every full recalculation.
		indiCell = new KeltnerChannelCell(period);
		doCalcOnUpdate();
	}
	
	/////////////////////////////////////////////////////////////////////////////
	
	protected void doCalcOnUpdate() {
		
		int len = getSourceDescriptor().source.getItemCount();
		// Example: with 7 source bars, last is 6. If lastItemAddedOrUpdated is 4, the loop adds
		// bars 5 and 6, and the block below then recomputes bar 6.
		int last = len-1;
		
		while(lastItemAddedOrUpdated < last){
			OHLCDataItem value = 
				getSourceDescriptor().source.getOHLCDataItem(++lastItemAddedOrUpdated);
			
			double mean = indiCell.initToday(value);
			double upper = indiCell.get(KeltnerChannelCell.Channels.UPPER);
			double lower = indiCell.get(KeltnerChannelCell.Channels.LOWER);
			
			resultArray[0].add(mean);
			resultArray[1].add(upper);
			resultArray[2].add(lower);
		}
		
		// This also runs when no bar was added, to redo the newest bar. set is valid because an
		// entry at this index was added earlier.
		if(lastItemAddedOrUpdated == last){
			OHLCDataItem value = 
				getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated);
			
			double mean = indiCell.updateToday(value);
			double upper = indiCell.get(KeltnerChannelCell.Channels.UPPER);
			double lower = indiCell.get(KeltnerChannelCell.Channels.LOWER);
			
			resultArray[0].set(lastItemAddedOrUpdated, mean);
			resultArray[1].set(lastItemAddedOrUpdated, upper);
			resultArray[2].set(lastItemAddedOrUpdated, lower);
		}
		
	}
	
}
