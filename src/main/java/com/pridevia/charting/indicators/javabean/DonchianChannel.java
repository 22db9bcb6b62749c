/*
 * Computes three series (mean, upper and lower) by feeding each whole OHLC bar to a
 * DonchianChannelCell. The mean comes from the cell's return value, and the two bands are read
 * from the cell straight after. Like the other indicators here, doCalcOnInit builds the lists and
 * the cell, then doCalcOnUpdate appends new bars and recomputes the newest one in place.
 * isStandAlone returns false, and that value is passed to every style group.
 */
package com.pridevia.charting.indicators.javabean;

import android.graphics.Color;

import com.pridevia.charting.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;
import com.pridevia.charting.indicators.impl.IndicatorPropertyIndex;
import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.indicators.cells.DonchianChannelCell;

public class DonchianChannel extends AbstractIndicator {
	
	private static final long serialVersionUID = 8641478781753636238L;
	private transient DonchianChannelCell indiCell;
	
	public DonchianChannel(final String serieName, final Integer position) {
		// The order of these names sets the indices used everywhere below: 0 is the mean, 1 the
		// upper band and 2 the lower band, for both result lists and style groups.
		super(serieName, new String[]{"Donchian Mean","Donchian Upper", "Donchian Lower"}, position);
		this.period = 14;
		this.setDefaultProperties();
        this.setDefaultDrawingStyle();
	}
	
	private void setDefaultProperties() {
        final IndicatorPropertyX parametersGroup = new IndicatorPropertyX(this, "Parameters", "", "",
        		IndicatorPropertyType.Croup);
        // Unlike the single-price indicators, there is no apply-to property, because the cell
        // receives the whole bar.
        final IndicatorPropertyX periodProp = new IndicatorPropertyX(this, "Period", "period", 14,
        		IndicatorPropertyType.IntField);

        parametersGroup.addPropety(periodProp);
        properties.add(parametersGroup);
    }

    /**
     * Up and down colours are set the same for each line, so the direction of movement never
     * changes colour: the mean is red and both bands are blue.
     */
    private void setDefaultDrawingStyle() {
        final IndicatorPropertyX styleGroupMean =  PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(0), 0, isStandAlone());
        final IndicatorPropertyX styleGroupUpper =  PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(1), 1, isStandAlone());
        final IndicatorPropertyX styleGroupLower =  PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(2), 2, isStandAlone());
        
        IndicatorPropertyX property = styleGroupMean.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode());
        property.setValue(Color.RED);
        property = styleGroupMean.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode());
        property.setValue(Color.RED);
        
        property = styleGroupUpper.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode());
        property.setValue(Color.BLUE);
        property = styleGroupUpper.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode());
        property.setValue(Color.BLUE);
        
        property = styleGroupLower.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode());
        property.setValue(Color.BLUE);
        property = styleGroupLower.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode());
        property.setValue(Color.BLUE);
        
        // Added in series order after the parameters group, so style group t+1 belongs to result
        // series t.
        properties.add(styleGroupMean);
        properties.add(styleGroupUpper);
        properties.add(styleGroupLower);
    }

	@Override
	protected void doInitTransient() {
		 // Short names for the three series, in the same order as the long names passed to the
		 // constructor.
		 seriesInfo.initShortSeriesNames(new String[]{"Mean", "Upper", "Lower"});
	}

	@Override
	protected void doCalcOnInit() {
		createResultLists();
        // A fresh cell is built on each init, so the channel uses the current period from the
        // start.
        indiCell = new DonchianChannelCell(period);
        doCalcOnUpdate();
	}

	@Override
	protected void doCalcOnUpdate() {
		final int len = getSourceDescriptor().source.getItemCount();
		final int last = len-1;
		OHLCDataItem value;
		double mean, upper, lower;
		for (; this.lastItemAddedOrUpdated < last; ) {
			value = getSourceDescriptor().source.getOHLCDataItem(++this.lastItemAddedOrUpdated);
			// The bands are read right after the call that fed this bar, which keeps all three
			// lists on the same bar.
			mean = this.indiCell.initToday(value);
			upper = this.indiCell.get(DonchianChannelCell.Channels.UPPER);
			lower = this.indiCell.get(DonchianChannelCell.Channels.LOWER);
			this.resultArray[0].add(mean);
            this.resultArray[1].add(upper);
            this.resultArray[2].add(lower);
		}
		// The newest bar is recomputed with updateToday, and all three slots are overwritten at
		// the same index, so the lists stay equal in length.
		if (lastItemAddedOrUpdated == last) {
			value = getSourceDescriptor().source.getOHLCDataItem(this.lastItemAddedOrUpdated);
			mean = this.indiCell.updateToday(value);
			upper = this.indiCell.get(DonchianChannelCell.Channels.UPPER);
			lower = this.indiCell.get(DonchianChannelCell.Channels.LOWER);
            this.resultArray[0].set(this.lastItemAddedOrUpdated, mean);
            this.resultArray[1].set(this.lastItemAddedOrUpdated, upper);
            this.resultArray[2].set(this.lastItemAddedOrUpdated, lower);
        }
	}

	@Override
	public boolean isStandAlone() {
		return false;
	}

}
