/*
 * Feeds a HullMovingAverageCell one value per bar and keeps one result series. The input is an
 * external DoubleList when hasExternalSource is set, and otherwise calcSource applied to each OHLC
 * item. As with the other indicators, new items are appended through initToday and the newest item
 * is then recomputed through updateToday and overwritten. If the external source is flagged but
 * getExternalSource returns null, NaN is stored and the index still moves on, so the result list
 * keeps pace with the source. isStandAlone follows hasExternalSource.
 */
package com.pridevia.tradeinterceptormobile.chart.indicators.javabean;

import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.indicators.cells.HullMovingAverageCell;
import com.pridevia.indicators.queues.DoubleList;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;

/**
 * JavaBean for HullMovingAverage indicator.
 */
public class HullMovingAverage extends AbstractIndicator {

    /** Calculation cell. */
    private HullMovingAverageCell indiCell;

    public HullMovingAverage(final String name, final Integer suffix) {
        super(name, suffix);
        // The period is set before setDefaultProperties so the Period property starts at 14.
        period = 14;
        // create default properties
        setDefaultProperties();
        setDefaultLevels();
        setDefaultDrawingStyle();
    }

    @Override
    protected void setDefaultProperties() {
        final IndicatorPropertyX perperties = new IndicatorPropertyX(this, "Parameters", "", "",
                IndicatorPropertyType.Croup, null);
        final IndicatorPropertyX ppPeriod = new IndicatorPropertyX(this, "Period", "period", period,
                IndicatorPropertyType.IntField, new IndicatorPropertyX.ValueHolder(1, Integer.MAX_VALUE, 1));
        final IndicatorPropertyX ppDisplacement = new IndicatorPropertyX(this, "Displacement", "displacement",
                displacement, IndicatorPropertyType.IntField, new IndicatorPropertyX.ValueHolder(0, Integer.MAX_VALUE, 1));
        final IndicatorPropertyX ppApplyTo = PropertyHelper.getApplyToProperty(this);
        perperties.addPropety(ppPeriod);
        perperties.addPropety(ppDisplacement);
        perperties.addPropety(ppApplyTo);
        this.properties.add(perperties);
    }


    @Override
    protected void setDefaultDrawingStyle() {
        // isStandAlone is evaluated here during construction, so the style group reflects
        // hasExternalSource as it stands at that time.
        final IndicatorPropertyX defaultPropertyStyleGroup = PropertyHelper.getDefaultPropertyStyleGroup(this, this.getSeriesNames(0), 0, this.isStandAlone());
        this.properties.add(defaultPropertyStyleGroup);
    }

    @Override
    protected void doInitTransient() {
    }

    @Override
    protected void doCalcOnInit() {
        createResultLists();
        // A new cell discards earlier state, and the period is read only at this point.
        this.indiCell = new HullMovingAverageCell(this.period);
        doCalcOnUpdate();
    }

    @Override
    protected void doCalcOnUpdate() {
        final int tmpLastItem = getSourceDescriptor().source.size();
        if (tmpLastItem == 0) {
            return;
        }
        double currValue;
        int currMax = tmpLastItem - 1;
        // Each pass advances lastItemAddedOrUpdated by exactly one, for example from 4 to 5,
        // whichever branch runs, so the loop ends at currMax.
        while (lastItemAddedOrUpdated < currMax) {
            if (hasExternalSource) {
            	DoubleList EXTsrc = this.getExternalSource();
            	if (EXTsrc != null) {
            		// The pre-increment moves to the next index before reading, so the external
            		// value at index 5 pairs with source item 5.
            		currValue = this.indiCell.initToday(EXTsrc.get(++lastItemAddedOrUpdated));
            	} else {
            		currValue = Double.NaN;
            		// No get call performs the increment on this path, so it is done here; without
            		// it the loop would never advance.
            		lastItemAddedOrUpdated++;
            	}
            } else {
                final OHLCDataItem olhcItem = getSourceDescriptor().source.getOHLCDataItem(++lastItemAddedOrUpdated);
                // calcSource reduces the OHLC item to the single number the cell consumes.
                double src = calcSource.get(olhcItem);
                currValue = this.indiCell.initToday(src);
            }
            resultArray[0].add(currValue);
        }

        if (lastItemAddedOrUpdated == currMax) {
            if (hasExternalSource) {
            	DoubleList EXTsrc = this.getExternalSource();
            	if (EXTsrc != null) {
            		currValue = this.indiCell.updateToday(EXTsrc.get(lastItemAddedOrUpdated));
            	} else {
            		// The cell is left untouched and the last slot is overwritten with NaN.
            		currValue = Double.NaN;
            	}
            } else {
                final OHLCDataItem olhcItem = getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated);
                double src = calcSource.get(olhcItem);
                currValue = this.indiCell.updateToday(src);
            }
            // currMax equals lastItemAddedOrUpdated here, so this overwrites the slot for the
            // newest item.
            resultArray[0].set(currMax, currValue);
        }
    }

    
    @Override
    public boolean supportExternalDataSource() {
        return true;
    }

    
    @Override
    public boolean isStandAlone() {
        // True exactly when an external source is attached.
        return (hasExternalSource ? true : false);
    }

    @Override
    public String getCellName() {
        return compactCellName(HullMovingAverageCell.class.getSimpleName());
    }
}
