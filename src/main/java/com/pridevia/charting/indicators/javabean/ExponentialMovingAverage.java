/*
 * Computes one series by passing each bar's chosen price through an ExponentialMovingAverageCell
 * with the given period, defaulting to 14. isStandAlone returns false, and that value is passed to
 * its default style group. doCalcOnInit creates the list and the cell, then doCalcOnUpdate appends
 * values for unseen bars and recomputes the newest bar in place.
 */
package com.pridevia.charting.indicators.javabean;

import com.pridevia.charting.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;
import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.indicators.cells.ExponentialMovingAverageCell;

public class ExponentialMovingAverage extends AbstractIndicator {
	
	private static final long serialVersionUID = 6329232798018358306L;
	private transient ExponentialMovingAverageCell indiCell;
	
	public ExponentialMovingAverage(final String serieName, final Integer position) {
		super(serieName, position);
		this.period = 14;
		this.setDefaultProperties();
        this.setDefaultDrawingStyle();
	}
	
	private void setDefaultProperties() {
        final IndicatorPropertyX parametersGroup = new IndicatorPropertyX(this, "Parameters", "", "",
        		IndicatorPropertyType.Croup);
        final IndicatorPropertyX periodProp = new IndicatorPropertyX(this, "Period", "period", 14,
        		IndicatorPropertyType.IntField);
        // The apply-to property selects which price calcSource extracts from each bar in
        // doCalcOnUpdate.
        final IndicatorPropertyX applyToProp = PropertyHelper.getApplyToProperty(this);

        parametersGroup.addPropety(periodProp);
        parametersGroup.addPropety(applyToProp);
        properties.add(parametersGroup);
    }

    private void setDefaultDrawingStyle() {
        // Only the library default style is used here; no colours or drawing type are overridden.
        final IndicatorPropertyX styleADLGroup =  PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(0), 0, isStandAlone());
        properties.add(styleADLGroup);
    }
    
	@Override
	protected void doInitTransient() {
	}

	@Override
	protected void doCalcOnInit() {
		createResultLists();
        // A fresh cell is built on each init, so the average uses the current period from the
        // first bar.
        indiCell = new ExponentialMovingAverageCell(period);
        doCalcOnUpdate();
	}

	@Override
	protected void doCalcOnUpdate() {
		// Takes the bar count from size(), where the sibling indicators call getItemCount().
		final int last = getSourceDescriptor().source.size() - 1;
		OHLCDataItem value;
		double indvalue;
		double indiValue;
		// Each unseen bar's price goes through initToday once and is appended, advancing the
		// counter first. Example: counter 4 with 6 bars appends bars 5 and 6... rather, bars at
		// indices 5 and, if present, higher up to last.
		for (; this.lastItemAddedOrUpdated < last; ) {
			value = getSourceDescriptor().source.getOHLCDataItem(++this.lastItemAddedOrUpdated);
            indvalue = this.calcSource.get(value);
            indiValue = this.indiCell.initToday(indvalue);
            this.resultArray[0].add(indiValue);
		}
		if (lastItemAddedOrUpdated == last) {
			value = getSourceDescriptor().source.getOHLCDataItem(this.lastItemAddedOrUpdated);
            indvalue = this.calcSource.get(value);
            indiValue = this.indiCell.updateToday(indvalue);
            // Here last equals lastItemAddedOrUpdated, so the newest slot is overwritten rather
            // than a new one added.
            this.resultArray[0].set(last, indiValue);
        }
	}
	

    @Override
    public boolean isStandAlone() {
        return false;
    }
}
