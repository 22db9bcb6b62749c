/*
 * Wraps a HighLowBandsCell so the chart gets three series, top, median and bottom, computed bar by
 * bar from OHLC items. The constructor sets a default period of 14 and then builds the parameter
 * group and three style groups. doCalcOnInit must run before doCalcOnUpdate, because it creates
 * the result lists and the cell that updates use. Each update appends one value per series for
 * every source item past lastItemAddedOrUpdated through initToday. It then recomputes the newest
 * item through updateToday and overwrites its slot, so a bar that is still forming is refreshed on
 * every call.
 */
package com.pridevia.tradeinterceptormobile.chart.indicators.javabean;

import com.pridevia.charting.indicators.impl.IndicatorPropertyIndex;
import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.indicators.cells.HighLowBandsCell;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;

/**
 * JavaBean for HighLowBands indicator.
 */
public class HighLowBands extends AbstractIndicator {

    /** Calculation cell. */
    private HighLowBandsCell indiCell;

    public HighLowBands(final String name, final Integer suffix) {
        super(name, new String[]{"HighLowBands Top", "HighLowBands Median", "HighLowBands Bottom"}, suffix);
        // The period is assigned before setDefaultProperties because the Period property is built
        // from the value period holds at that moment.
        period = 14;
        // create default properties
        setDefaultProperties();
        setDefaultLevels();
        setDefaultDrawingStyle();
    }

    @Override
    protected void registerChannels() {
        // Channel order HIGH, MIDDLE, LOW lines up with resultArray indexes 0, 1 and 2 in
        // doCalcOnUpdate and with the short names Top, Median and Bottom.
        channels.add(HighLowBandsCell.Channels.HIGH.name());
        channels.add(HighLowBandsCell.Channels.MIDDLE.name());
        channels.add(HighLowBandsCell.Channels.LOW.name());
    }

    @Override
    protected void setDefaultProperties() {
        // One group property holds Period, Displacement and the Apply To choice, each built from
        // the current field values.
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
        final IndicatorPropertyX defaultPropertyStyleGroupTop = PropertyHelper.getDefaultPropertyStyleGroup(this, this.getSeriesNames(0),
                0, this.isStandAlone());
        final IndicatorPropertyX defaultPropertyStyleGroupMedian = PropertyHelper.getDefaultPropertyStyleGroup(this, this.getSeriesNames(1),
                1, this.isStandAlone());
        final IndicatorPropertyX defaultPropertyStyleGroupBottom = PropertyHelper.getDefaultPropertyStyleGroup(this, this.getSeriesNames(2),
                2, this.isStandAlone());
        // Top and bottom get one colour and the median another, each set for both the up-trend and
        // down-trend slots so a line keeps its colour whatever the trend.
        defaultPropertyStyleGroupTop.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode()).setValue(0xFFFF0000);
        defaultPropertyStyleGroupTop.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode()).setValue(0xFFFF0000);
        defaultPropertyStyleGroupMedian.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode()).setValue(0xFF00FF00);
        defaultPropertyStyleGroupMedian
                .findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode()).setValue(0xFF00FF00);
        defaultPropertyStyleGroupBottom
                .findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode()).setValue(0xFFFF0000);
        defaultPropertyStyleGroupBottom.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode()).setValue(0xFFFF0000);

        this.properties.add(defaultPropertyStyleGroupTop);
        this.properties.add(defaultPropertyStyleGroupMedian);
        this.properties.add(defaultPropertyStyleGroupBottom);
    }

    @Override
    protected void doInitTransient() {
        seriesInfo.initShortSeriesNames(new String[]{"Top", "Median", "Bottom"});
    }

    @Override
    protected void doCalcOnInit() {
        createResultLists();
        // A fresh cell drops all earlier state, and period is read only here, so a changed period
        // reaches the calculation only on the next init.
        this.indiCell = new HighLowBandsCell(this.period);
        doCalcOnUpdate();
    }

    @Override
    protected void doCalcOnUpdate() {
        final int tmpLastItem = getSourceDescriptor().source.getItemCount();
        // With no source items the method returns at once and the result lists stay as they are.
        if (tmpLastItem == 0) {
            return;
        }
        double currValue;
        int currMax = tmpLastItem - 1;
        // Example: with lastItemAddedOrUpdated at 7 and 10 items, currMax is 9, so items 8 and 9
        // are appended; then item 9 is run again through updateToday and overwritten. A later call
        // with still 10 items skips the loop and only refreshes index 9.
        while (lastItemAddedOrUpdated < currMax) {
            final OHLCDataItem olhcItem = getSourceDescriptor().source.getOHLCDataItem(++lastItemAddedOrUpdated);
            // The median comes from initToday's return value, while the high and low are read from
            // the cell after that call, so all three reflect the same item.
            currValue = this.indiCell.initToday(olhcItem);
            final double currHighValue = this.indiCell.get(HighLowBandsCell.Channels.HIGH);
            final double currLowValue = this.indiCell.get(HighLowBandsCell.Channels.LOW);

            resultArray[0].add(currHighValue);
            resultArray[1].add(currValue);
            resultArray[2].add(currLowValue);
        }

        if (lastItemAddedOrUpdated == currMax) {
            final OHLCDataItem olhcItem = getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated);
            currValue = this.indiCell.updateToday(olhcItem);
            final double currHighValue = this.indiCell.get(HighLowBandsCell.Channels.HIGH);
            final double currLowValue = this.indiCell.get(HighLowBandsCell.Channels.LOW);
            // The result index equals the source index because each appended value belongs to the
            // next source item in turn.
            resultArray[0].set(lastItemAddedOrUpdated, currHighValue);
            resultArray[1].set(lastItemAddedOrUpdated, currValue);
            resultArray[2].set(lastItemAddedOrUpdated, currLowValue);
        }
    }

    @Override
    public String getCellName() {
        return compactCellName(HighLowBandsCell.class.getSimpleName());
    }

    @Override
    public boolean isStandAlone() {
        // Always false; this value is also passed to getDefaultPropertyStyleGroup for each of the
        // three series.
        return false;
    }
}
