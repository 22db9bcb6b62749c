/*
 * Computes the ADX and ADXR lines from the source bars through a DMI_ADX_Cell that keeps state
 * between bars. Construction sets the period and precision and builds the parameter and style
 * properties. doCalcOnInit then resets the results and the cell and fills them, and doCalcOnUpdate
 * extends them as bars arrive or the last bar changes. Result list 0 holds ADX and list 1 holds
 * ADXR, in channel order.
 */
package com.pridevia.tradeinterceptormobile.chart.indicators.javabean;

import com.pridevia.charting.indicators.impl.IndicatorPropertyIndex;
import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.charting.indicators.impl.TypeUtility;
import com.pridevia.indicators.cells.DMI_ADX_Cell;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;

public class ADX extends AbstractIndicator{

    private DMI_ADX_Cell indiCell;

    public ADX(String name, Integer suffix) {
        super(name, new String[]{"ADX", "ADXR"}, suffix);
        // Set before setDefaultProperties, because the Period property takes the current field
        // value as its default.
        period = 14;
        setDefaultProperties();
        setDefaultLevels();
        setDefaultDrawingStyle();
        decimalPrecision = 3;
    }

    @Override
    protected void registerChannels() {
        channels.add(DMI_ADX_Cell.Channels.ADX.name());
        channels.add(DMI_ADX_Cell.Channels.ADXR.name());
    }

    @Override
    protected void setDefaultProperties() {
        IndicatorPropertyX paramsP = new IndicatorPropertyX(this, "Parameters", "", "", IndicatorPropertyType.Croup, null);

        IndicatorPropertyX p;
        p = new IndicatorPropertyX(this, "Period", "period", period, IndicatorPropertyType.IntField, new IndicatorPropertyX.ValueHolder(1, Integer.MAX_VALUE, 1));
        paramsP.addPropety(p);
        p = new IndicatorPropertyX(this, "Displacement", "displacement", displacement, IndicatorPropertyType.IntField, new IndicatorPropertyX.ValueHolder(0, Integer.MAX_VALUE, 1));
        paramsP.addPropety(p);

        properties.add(paramsP);
    }

    @Override
    protected void setDefaultDrawingStyle() {
        IndicatorPropertyX styleP = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(0), 0, isStandAlone());
        // Style group 1 belongs to ADXR; below it gets red for both trend colours and a dashed
        // line type.
        IndicatorPropertyX styleP2 = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(1), 1, isStandAlone());

        // ARGB red
        IndicatorPropertyX p1 = styleP2.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode());
        p1.setValue(0xFFFF0000);
        IndicatorPropertyX p2 = styleP2.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode());
        p2.setValue(0xFFFF0000);
        IndicatorPropertyX p3 = styleP2.findStyleProperty(IndicatorPropertyIndex.Type.getCode());
        p3.setValue(TypeUtility.DashLine);

        properties.add(styleP);
        properties.add(styleP2);
    }

    @Override
    protected void doInitTransient() {
        seriesInfo.initShortSeriesNames(new String[]{"ADX", "ADXR"});
    }

    @Override
    protected void doCalcOnInit() {
        // Both outputs are marked as starting with period leading NaN values, 14 by default.
        leadingNaNCount[0] = period;
        leadingNaNCount[1] = period;
        createResultLists();
        this.indiCell = new DMI_ADX_Cell(period);
        // The first update fills the new result lists using the new cell.
        doCalcOnUpdate();
    }

    @Override
    protected void doCalcOnUpdate() {
        final int n = getSourceDescriptor().source.getItemCount();

        if (n == 0) {
            return;
        }

        int lastInd = n-1;

        // lastItemAddedOrUpdated is the last source index already in the results, so each pass
        // appends one value per list and keeps result indexes equal to source indexes. For
        // example, with it at 4 and n = 7, items 5 and 6 are appended through initToday.
        while (lastItemAddedOrUpdated < lastInd) {
            final OHLCDataItem ohlcDataItem = getSourceDescriptor().source.getOHLCDataItem(++lastItemAddedOrUpdated);
            final double adx =  indiCell.initToday(ohlcDataItem);
            final double adxr = indiCell.get(DMI_ADX_Cell.Channels.ADXR);

            resultArray[0].add(adx);
            resultArray[1].add(adxr);
        }
        // When the counter sits on the last bar, that bar, which may still be changing, is
        // recomputed through updateToday and its slot overwritten; in the example, item 6 goes
        // through initToday and then updateToday.
        if (lastItemAddedOrUpdated == lastInd) {
            final OHLCDataItem ohlcDataItem = getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated);
            final double adx =  indiCell.updateToday(ohlcDataItem);
            final double adxr = indiCell.get(DMI_ADX_Cell.Channels.ADXR);

            resultArray[0].set(lastItemAddedOrUpdated, adx);
            resultArray[1].set(lastItemAddedOrUpdated, adxr);
        }

    }

    @Override
    public String getCellName() {
        return compactCellName(DMI_ADX_Cell.class.getSimpleName());
    }

    @Override
    public boolean isStandAlone() {
        return true;
    }
}
