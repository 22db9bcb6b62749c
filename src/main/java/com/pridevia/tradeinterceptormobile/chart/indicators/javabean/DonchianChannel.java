/*
 * Computes a Donchian channel with three series, mean, upper and lower, by feeding whole OHLC bars
 * to a DonchianChannelCell with a configurable period. doCalcOnInit builds the three result lists
 * and a fresh cell, then reuses doCalcOnUpdate. That method appends every new bar and then
 * recomputes the last bar in place, always writing all three lists at the same index. The mean
 * series defaults to red and both bands to green.
 */
package com.pridevia.tradeinterceptormobile.chart.indicators.javabean;

import android.graphics.Color;

import com.pridevia.charting.indicators.impl.IndicatorPropertyIndex;
import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.indicators.cells.DonchianChannelCell;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;

public class DonchianChannel extends AbstractIndicator {

    private DonchianChannelCell indiCell;

    public DonchianChannel(String name, Integer colorStyle) {

        // The series order, mean, upper and lower, fixes indexes 0, 1 and 2 for resultArray and
        // the style groups.
        super(name, new String[]{"Donchian Mean", "Donchian Upper", "Donchian Lower"}, colorStyle);

        this.period = 14;
        this.setDefaultProperties();
        this.setDefaultLevels();
        this.setDefaultDrawingStyle();
    }

    @Override
    protected void registerChannels() {
        // Channels are registered in the same order as the series names.
        channels.add(DonchianChannelCell.Channels.MEAN.name());
        channels.add(DonchianChannelCell.Channels.UPPER.name());
        channels.add(DonchianChannelCell.Channels.LOWER.name());
    }

    @Override
    protected void setDefaultProperties() {

        IndicatorPropertyX defaultProp = new IndicatorPropertyX(this, "Parameters", "", "", IndicatorPropertyType.Croup, null);

        IndicatorPropertyX prop;


        prop = new IndicatorPropertyX(this, "Period", "period", this.period, IndicatorPropertyType.IntField,
                new IndicatorPropertyX.ValueHolder(1, Integer.MAX_VALUE, 1));
        defaultProp.addPropety(prop);

        prop = new IndicatorPropertyX(this, "Displacement", "displacement", this.displacement, IndicatorPropertyType.IntField,
                new IndicatorPropertyX.ValueHolder(0, Integer.MAX_VALUE, 1));
        defaultProp.addPropety(prop);


        properties.add(defaultProp);
    }

    @Override
    protected void setDefaultDrawingStyle() {

        IndicatorPropertyX groupMeanX = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(0), 0, this.isStandAlone());
        IndicatorPropertyX groupUpperX = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(1), 1, this.isStandAlone());
        IndicatorPropertyX groupLowerX = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(2), 2, this.isStandAlone());

        // Each line has the same up and down color, so its color never changes with direction.
        groupMeanX.findStyleProperty(
                IndicatorPropertyIndex.ColorUpTrend.getCode()).setValue(Color.RED);
        groupMeanX.findStyleProperty(
                IndicatorPropertyIndex.ColorDownTrend.getCode()).setValue(Color.RED);

        groupUpperX.findStyleProperty(
                IndicatorPropertyIndex.ColorUpTrend.getCode()).setValue(Color.GREEN);
        groupUpperX.findStyleProperty(
                IndicatorPropertyIndex.ColorDownTrend.getCode()).setValue(Color.GREEN);

        groupLowerX.findStyleProperty(
                IndicatorPropertyIndex.ColorUpTrend.getCode()).setValue(Color.GREEN);
        groupLowerX.findStyleProperty(
                IndicatorPropertyIndex.ColorDownTrend.getCode()).setValue(Color.GREEN);

        properties.add(groupMeanX);
        properties.add(groupUpperX);
        properties.add(groupLowerX);

    }

    @Override
    protected void doInitTransient() {
        // The short names follow the same order as the full series names.
        this.seriesInfo.initShortSeriesNames(new String[]{"Mean", "Upper", "Lower"});
    }

    @Override
    protected void doCalcOnInit() {
        this.createResultLists();

        // A new cell drops any earlier window, so everything is recalculated from the first bar.
        indiCell = new DonchianChannelCell(period);

        this.doCalcOnUpdate();
    }

    @Override
    protected void doCalcOnUpdate() {

        OHLCDataItem di;
        double val;
        double upper, lower;

        int itemCount = this.getSourceDescriptor().source.getItemCount();
        if (itemCount == 0) {
            return;
        }

        int lastIndex = itemCount - 1;

        while (this.lastItemAddedOrUpdated < lastIndex) {

            di = this.getSourceDescriptor().source.getOHLCDataItem(++this.lastItemAddedOrUpdated);
            val = indiCell.initToday(di);

            // The bands are read right after initToday so they belong to the same bar as the mean.
            upper = indiCell.get(DonchianChannelCell.Channels.UPPER);
            lower = indiCell.get(DonchianChannelCell.Channels.LOWER);

            resultArray[0].add(val);
            resultArray[1].add(upper);
            resultArray[2].add(lower);

        }

        // The last bar is recomputed with updateToday and overwritten in all three lists, which
        // keeps them the same length and aligned.
        if (this.lastItemAddedOrUpdated == lastIndex) {
            di = this.getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated);
            val = indiCell.updateToday(di);

            upper = indiCell.get(DonchianChannelCell.Channels.UPPER);
            lower = indiCell.get(DonchianChannelCell.Channels.LOWER);

            resultArray[0].set(lastItemAddedOrUpdated, val);
            resultArray[1].set(lastItemAddedOrUpdated, upper);
            resultArray[2].set(lastItemAddedOrUpdated, lower);
        }
    }

    @Override
    public String getCellName() {
        return compactCellName(DonchianChannelCell.class.getSimpleName());
    }

    @Override
    public boolean isStandAlone() {
        // The returned value is also passed to each getDefaultPropertyStyleGroup call in
        // setDefaultDrawingStyle.
        return false;
    }
}
