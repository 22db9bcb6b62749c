/*
 * Computes a triangular moving average as one series, passing each bar through a
 * TriangularMovingAverageCell built with the configured period. doCalcOnInit creates the result
 * lists and the cell, then runs doCalcOnUpdate. Later calls to doCalcOnUpdate continue from the
 * shared lastItemAddedOrUpdated index, so each bar is initialised once and only the last bar is
 * recalculated. Input comes from an external DoubleList when hasExternalSource is set, and
 * otherwise from the chart's OHLC items through calcSource.
 */
package com.pridevia.tradeinterceptormobile.chart.indicators.javabean;

import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.indicators.cells.TriangularMovingAverageCell;
import com.pridevia.indicators.queues.DoubleList;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;

public class TriangularMovingAverage extends AbstractIndicator {
    /**
     * Holds the running average state. doCalcOnInit replaces it each time, so cell state from
     * before a re-init is not carried over.
     */
    private TriangularMovingAverageCell cell;

    public TriangularMovingAverage(String imgResource, Integer id) {
        super(imgResource, id);
        // Sets the default period of 14 before setDefaultProperties, so the Period property is
        // created with this value.
        period = 14;

        setDefaultProperties();
        setDefaultLevels();
        setDefaultDrawingStyle();
    }

    @Override
    protected void setDefaultProperties() {
        IndicatorPropertyX group = new IndicatorPropertyX(this, "Parameters", "", "", IndicatorPropertyType.Croup, null);

        // Period accepts 1 up to Integer.MAX_VALUE in steps of 1, while displacement below starts
        // at 0.
        IndicatorPropertyX pPeriod = new IndicatorPropertyX(this, "Period", "period", period,
                IndicatorPropertyType.IntField, new IndicatorPropertyX.ValueHolder(1, Integer.MAX_VALUE, 1));
        IndicatorPropertyX pDisplacement = new IndicatorPropertyX(this, "Displacement", "displacement", displacement,
                IndicatorPropertyType.IntField, new IndicatorPropertyX.ValueHolder(0, Integer.MAX_VALUE, 1));


        IndicatorPropertyX pApplyTo = PropertyHelper.getApplyToProperty(this);

        group.addPropety(pPeriod);
        group.addPropety(pDisplacement);
        group.addPropety(pApplyTo);
        properties.add(group);
    }

    @Override
    protected void setDefaultDrawingStyle() {
        IndicatorPropertyX group = PropertyHelper.getDefaultPropertyStyleGroup(this,
                getSeriesNames(0),0, isStandAlone());
        properties.add(group);
    }

    @Override protected void doCalcOnInit() {
        createResultLists();
        // The cell must exist before doCalcOnUpdate runs, because every value goes through
        // cell.initToday or cell.updateToday.
        cell = new TriangularMovingAverageCell(period);
        doCalcOnUpdate();
    }

    // Appends values for newly added items, then recalculates the last (still changing) item.
    // Without an available external source the values are NaN.
    @Override protected void doCalcOnUpdate() {
        // The chart source's size also bounds reads from the external list, so that list is
        // indexed at the same positions as the source items.
        final int newItemCount = getSourceDescriptor().source.size();
        if  (newItemCount == 0 ) {
            return;
        }

        double value;

        // Each pass advances lastItemAddedOrUpdated by one and appends one value, so the result
        // list grows in step with the source. With the index at 4 and 8 source items, items 5, 6
        // and 7 are appended, and the block below then recomputes item 7.
        for (int i = lastItemAddedOrUpdated; i < newItemCount - 1; i++) {
            if (hasExternalSource) {
                DoubleList externalSource = getExternalSource();
                if (externalSource != null)
                    value = cell.initToday(externalSource.get(++lastItemAddedOrUpdated));
                else {
                    // The index still advances when there is no external list, so the NaN fills
                    // this slot and later positions stay aligned.
                    lastItemAddedOrUpdated++;
                    value = Double.NaN;
                }


            } else {
                OHLCDataItem newItem = getSourceDescriptor().source.getOHLCDataItem(++lastItemAddedOrUpdated);
                double sourceValue = calcSource.get(newItem);
                value = cell.initToday(sourceValue);
            }
            resultArray[0].add(value);
        }

        // Runs only when the index sits on the last item, and is skipped if the index is already
        // past it.
        if (lastItemAddedOrUpdated == newItemCount - 1) {
            if (hasExternalSource) {
                DoubleList externalSource = getExternalSource();
                if (externalSource != null)
                    value = cell.updateToday(externalSource.get(lastItemAddedOrUpdated));
                else {
                    value = Double.NaN;
                }

            } else {
                OHLCDataItem newItem = getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated);
                double sourceValue = calcSource.get(newItem);
                value = cell.updateToday(sourceValue);
            }
            // Overwrites the value appended for this item by the loop or by an earlier call,
            // instead of adding a new one.
            resultArray[0].set(newItemCount - 1, value);
        }

    }

    @Override public String getCellName() {
        return compactCellName(TriangularMovingAverageCell.class.getSimpleName());
    }

    @Override
    protected void doInitTransient() {

    }

    /**
     * Reports stand-alone only while an external source is set. The style group built in the
     * constructor receives the value current at that time.
     */
    @Override
    public boolean isStandAlone() {
         return hasExternalSource;
    }

    @Override public boolean supportExternalDataSource() {
        return true;
    }

}
