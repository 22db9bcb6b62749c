/*
 * Computes a weighted moving average and publishes it as one result series. It reads either the
 * chart's OHLC bars, reduced to one value each through calcSource, or the values of an external
 * DoubleList when hasExternalSource is set. doCalcOnInit resets the result lists and the cell.
 * doCalcOnUpdate then appends a point with initToday for each bar past the lastItemAddedOrUpdated
 * cursor and recomputes the bar at the cursor with updateToday. In both modes the bar count comes
 * from the chart source's size, so the external list is read at the same indices.
 */
package com.pridevia.tradeinterceptormobile.chart.indicators.javabean;

import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.indicators.cells.WeightedMovingAverageCell;
import com.pridevia.indicators.queues.DoubleList;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;

public class WeightedMovingAverage extends AbstractIndicator{

    private WeightedMovingAverageCell indiCell;

    public WeightedMovingAverage(String indicatorType, Integer indicatorId) {
        super(indicatorType, indicatorId);

        // Set before setDefaultProperties so the Period property starts at 14.
        period = 14;

        setDefaultProperties();
        setDefaultLevels();
        setDefaultDrawingStyle();

    }

    @Override
    protected void setDefaultProperties() {
        IndicatorPropertyX grpIp = new IndicatorPropertyX(this, "Parameters", "", "", IndicatorPropertyType.Croup, null);
        IndicatorPropertyX ip = new IndicatorPropertyX(this, "Period", "period", period, IndicatorPropertyType.IntField,
                new IndicatorPropertyX.ValueHolder(1, Integer.MAX_VALUE, 1));
        grpIp.addPropety(ip);
        ip = new IndicatorPropertyX(this, "Displacement", "displacement", displacement, IndicatorPropertyType.IntField,
                new IndicatorPropertyX.ValueHolder(0, Integer.MAX_VALUE, 1));
        grpIp.addPropety(ip);
        ip = PropertyHelper.getApplyToProperty(this);
        grpIp.addPropety(ip);
        properties.add(grpIp);
    }

    @Override
    protected void setDefaultDrawingStyle() {
        IndicatorPropertyX group = PropertyHelper.getDefaultPropertyStyleGroup(this,
                getSeriesNames(0), 0, isStandAlone());
        properties.add(group);
    }

    @Override
    protected void doCalcOnInit() {
        createResultLists();
        // Only the period goes to the cell; the values themselves are fed bar by bar in
        // doCalcOnUpdate.
        indiCell = new WeightedMovingAverageCell(period);
        doCalcOnUpdate();
    }

    @Override
    protected void doCalcOnUpdate() {
        int lastIndex = getSourceDescriptor().source.size();
        if (lastIndex == 0) {
            return;
        }
        lastIndex--;
        double append = Double.NaN;
        double curr;

        while (lastItemAddedOrUpdated < lastIndex) {
            if (hasExternalSource) {
                DoubleList dl = getExternalSource();
                if (dl != null) {
                    append = indiCell.initToday(dl.get(++lastItemAddedOrUpdated));
                } else {
                    // no external data yet: keep indices aligned with a NaN placeholder
                    lastItemAddedOrUpdated++;
                    append = Double.NaN;
                }
            } else {
                OHLCDataItem rec = getSourceDescriptor().source
                        .getOHLCDataItem(++lastItemAddedOrUpdated);
                double src = calcSource.get(rec);
                append = indiCell.initToday(src);
            }
            // Exactly one point is appended per bar in every branch, so resultArray[0] stays the
            // same length as the source and indices keep lining up.
            resultArray[0].add(append);
        }

        if (lastItemAddedOrUpdated == lastIndex) {
            if (hasExternalSource) {
                DoubleList dl = getExternalSource();
                if (dl != null) {
                    curr = indiCell.updateToday(dl.get(lastItemAddedOrUpdated));
                } else {
                    // Without external data the last point is set to NaN instead of keeping its
                    // earlier value.
                    curr = Double.NaN;
                }
            } else {
                OHLCDataItem rec = getSourceDescriptor().source
                        .getOHLCDataItem(lastItemAddedOrUpdated);
                double src = calcSource.get(rec);
                curr = indiCell.updateToday(src);
            }
            resultArray[0].set(lastIndex, curr);
        }
    }

    @Override
    public boolean isStandAlone() {
        // Follows the data mode: true only while fed by an external source. The value is also
        // passed to the drawing-style group.
        return hasExternalSource;
    }

    @Override
    protected void doInitTransient() {

    }

    @Override
    public boolean supportExternalDataSource() {
        // Declares that an external data source is accepted; with hasExternalSource set,
        // doCalcOnUpdate takes the DoubleList branches.
        return true;
    }

    @Override
    public String getCellName() {
        return compactCellName(WeightedMovingAverageCell.class.getSimpleName());
    }
}
