/*
 * Feeds each whole bar of the source into a FisherTransformCell built from period and stores one
 * value per bar in resultArray[0], drawn as a histogram and flagged as standalone. The constructor
 * sets period to 14, builds the parameter group and style, and then sets four decimal places.
 * doCalcOnInit creates a new cell and replays every bar through doCalcOnUpdate. That method
 * appends unseen bars with initToday and recomputes the newest bar with updateToday, so a forming
 * bar overwrites its own slot.
 */
package com.pridevia.tradeinterceptormobile.chart.indicators.javabean;

import com.pridevia.charting.indicators.impl.IndicatorPropertyIndex;
import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.charting.indicators.impl.TypeUtility;
import com.pridevia.indicators.cells.FisherTransformCell;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;

public class FisherTransform extends AbstractIndicator {

    private FisherTransformCell indiCell;

    public FisherTransform(String sourceName, Integer sourceId) {
        super(sourceName, sourceId);

        // Assigned before setDefaultProperties so that the Period property is created holding 14.
        period = 14;
        setDefaultProperties();
        setDefaultLevels();
        setDefaultDrawingStyle();

        decimalPrecision = 4;
    }

    @Override
    protected void setDefaultProperties() {
        IndicatorPropertyX groupStyle = new IndicatorPropertyX(this, "Parameters", "", "", IndicatorPropertyType.Croup, null);

        // The period may be any value from 1 to Integer.MAX_VALUE; it is read only when
        // doCalcOnInit builds the cell.
        IndicatorPropertyX xProperty = new IndicatorPropertyX(this, "Period", "period", period, IndicatorPropertyType.IntField, new IndicatorPropertyX.ValueHolder(1, Integer.MAX_VALUE, 1));
        IndicatorPropertyX xPropertyDisplace = new IndicatorPropertyX(this, "Displacement", "displacement", displacement, IndicatorPropertyType.IntField, new IndicatorPropertyX.ValueHolder(0, Integer.MAX_VALUE, 1));

        groupStyle.addPropety(xProperty);
        groupStyle.addPropety(xPropertyDisplace);

        properties.add(groupStyle);
    }

    @Override
    protected void setDefaultDrawingStyle() {
        IndicatorPropertyX firstSeries = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(0), 0, isStandAlone());

        // opaque green / opaque red (ARGB)
        firstSeries.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode()).setValue(-16711936);
        firstSeries.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode()).setValue(-65536);
        firstSeries.findStyleProperty(IndicatorPropertyIndex.Type.getCode()).setValue(TypeUtility.Histogram);

        properties.add(firstSeries);
    }

    @Override
    protected void doCalcOnInit() {
        createResultLists();

        // A new cell is built on each init, which drops the state of earlier bars before the
        // replay below.
        indiCell = new FisherTransformCell(period);

        doCalcOnUpdate();
    }

    @Override
    protected void doCalcOnUpdate() {
        // Worked case: with 20 bars and lastItemAddedOrUpdated at 17, stop becomes 19. The loop
        // appends bars 18 and 19, and the block below recomputes bar 19.
        int stop = getSourceDescriptor().source.getItemCount();

        if (stop == 0) {
            return;
        }

        stop--;

        while (lastItemAddedOrUpdated < stop) {
            OHLCDataItem ohlcItem = getSourceDescriptor().source.getOHLCDataItem(++lastItemAddedOrUpdated);

            // The cell receives the whole bar, not a calcSource value, which is why no apply-to
            // property is offered.
            double result = indiCell.initToday(ohlcItem);

            resultArray[0].add(result);
        }

        // Skipped only if the counter already lies past the last bar. Otherwise the newest value
        // is overwritten in place through set.
        if (lastItemAddedOrUpdated == stop) {
            OHLCDataItem ohlcItem = getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated);

            double result = indiCell.updateToday(ohlcItem);

            resultArray[0].set(lastItemAddedOrUpdated, result);
        }
    }

    @Override
    protected void doInitTransient() {
        // nothing to do
    }

    @Override
    public String getCellName() {
        return compactCellName(FisherTransformCell.class.getSimpleName());
    }

    // Indicator is standalone only, never Overlapped
    @Override
    public boolean isStandAlone() {
        return true;
    }
}
