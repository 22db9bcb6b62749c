/*
 * Computes the Awesome series and its signal as two result series from one selected price per bar.
 * The calculation is delegated to an AwesomeCell built from the short period, long period and
 * signal length. doCalcOnInit creates the lists and the cell, and doCalcOnUpdate appends new bars
 * and refreshes the newest one. The two series get separate style groups: a two-colour histogram
 * for Awesome and a dashed line for the signal.
 */
package com.pridevia.charting.indicators.javabean;

import com.pridevia.charting.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;
import com.pridevia.charting.indicators.impl.IndicatorPropertyIndex;
import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.charting.indicators.impl.TypeUtility;
import com.pridevia.indicators.cells.AwesomeCell;

public class Awesome extends AbstractIndicator {
    private static final long serialVersionUID = -8795553140373368718L;
    // parameters
    private transient AwesomeCell indiCell;
    private Integer shortPeriod = 5;
    private Integer longPeriod = 34;
    private Integer signal = 5;

    public Awesome(String name, Integer id) {
        super(name, new String[]{"Awesome", "Awesome Signal"}, id);
        setDefaultProperties();
        setDefaultDrawingStyle();
    }

    private void setDefaultProperties() {
        final IndicatorPropertyX parametersGroup = new IndicatorPropertyX(this, "Parameters", "", "",
                IndicatorPropertyType.Croup);

        // The third argument of each property matches the name of a getter and setter pair below.
        final IndicatorPropertyX shortPeriodProp = new IndicatorPropertyX(this, "Short Cycle", "shortPeriod", 5, IndicatorPropertyType.IntField);
        final IndicatorPropertyX longPeriodProp = new IndicatorPropertyX(this, "Long Cycle", "longPeriod", 34, IndicatorPropertyType.IntField);
        final IndicatorPropertyX signalProp = new IndicatorPropertyX(this, "Signal", "signal", 5, IndicatorPropertyType.IntField);

        final IndicatorPropertyX applyToProp = PropertyHelper.getApplyToProperty(this);

        parametersGroup.addPropety(shortPeriodProp);
        parametersGroup.addPropety(longPeriodProp);
        parametersGroup.addPropety(signalProp);
        parametersGroup.addPropety(applyToProp);

        this.properties.add(parametersGroup);
    }

    private void setDefaultDrawingStyle() {
        final IndicatorPropertyX styleAwesomeGroup = PropertyHelper.getDefaultPropertyStyleGroup(this, this.getSeriesNames(0),
                0, this.isStandAlone());

        final IndicatorPropertyX styleSignalGroup = PropertyHelper.getDefaultPropertyStyleGroup(this, this.getSeriesNames(1),
                1, this.isStandAlone());

        // ARGB colors: blue, red, green
        IndicatorPropertyX colorUpProp = styleAwesomeGroup.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend
                .getCode());
        colorUpProp.setValue(-16776961);
        IndicatorPropertyX colorDownProp = styleAwesomeGroup.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend
                .getCode());
        colorDownProp.setValue(-65536);

        IndicatorPropertyX typeProp = styleAwesomeGroup.findStyleProperty(IndicatorPropertyIndex.Type.getCode());
        typeProp.setValue(TypeUtility.Histogram);

        colorUpProp = styleSignalGroup.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend
                .getCode());
        // Both trend colours of the signal get the same value, so its up and down parts share one
        // colour.
        colorUpProp.setValue(-16711936);
        colorDownProp = styleSignalGroup.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend
                .getCode());
        colorDownProp.setValue(-16711936);

        typeProp = styleSignalGroup.findStyleProperty(IndicatorPropertyIndex.Type.getCode());
        typeProp.setValue(TypeUtility.DashLine);

        this.properties.add(styleAwesomeGroup);
        this.properties.add(styleSignalGroup);
    }

    protected void doInitTransient() {
        // Repeats the short series names that the constructor passed to the base class.
        seriesInfo.initShortSeriesNames(new String[]{"Awesome", "Awesome Signal"});
    }

    public void setLongPeriod(Integer newVal) {
        longPeriod = newVal;
    }

    /**
     * Each getter throws a NullPointerException naming the field when the value is null. The
     * setters accept null, which getParamString reports as an empty string.
     */
    public Integer getLongPeriod() {
        if (longPeriod == null) {
            throw new NullPointerException("Awesome (LongPeriod is null)");
        }

        return this.longPeriod;
    }

    public void setShortPeriod(Integer newVal) {
        shortPeriod = newVal;
    }

    public Integer getShortPeriod() {
        if (shortPeriod == null) {
            throw new NullPointerException("Awesome (ShortPeriod is null)");
        }

        return this.shortPeriod;
    }

    public void setSignal(Integer newVal) {
        signal = newVal;
    }

    public Integer getSignal() {
        if (signal == null) {
            throw new NullPointerException("Awesome (signal is null)");
        }

        return this.signal;
    }

    protected void doCalcOnInit() {
        this.createResultLists();
        // Arguments are passed long period first, then short period, then signal.
        indiCell = new AwesomeCell(this.longPeriod, this.shortPeriod, this.signal);
        this.doCalcOnUpdate();
    }

    @Override
    protected void doCalcOnUpdate() {
        int len = this.getSourceDescriptor().source.getItemCount();
        int last = len - 1;
        double dval;

        while (lastItemAddedOrUpdated < last) {
            OHLCDataItem value = this.getSourceDescriptor().source.getOHLCDataItem(++lastItemAddedOrUpdated);
            dval = this.calcSource.get(value);
            indiCell.initToday(dval);
            this.resultArray[0].add(indiCell.get(AwesomeCell.Channels.AWESOME));
            this.resultArray[1].add(indiCell.get(AwesomeCell.Channels.SIGNAL));

        }

        if (lastItemAddedOrUpdated == last) {
            OHLCDataItem value = this.getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated);
            dval = this.calcSource.get(value);
            indiCell.updateToday(dval);
            this.resultArray[0].set(last, indiCell.get(AwesomeCell.Channels.AWESOME));
            this.resultArray[1].set(last, indiCell.get(AwesomeCell.Channels.SIGNAL));
        }
    }

    @Override
    public boolean isStandAlone() {
        return true;
    }

    /**
     * Returns "(5 34 5)" for the defaults, and an empty string if any parameter is null.
     */
    public String getParamString() {
        String result = "";
        if (shortPeriod == null || longPeriod == null || signal == null) {
            return "";
        }
        result = "(" + shortPeriod.toString() + " " + longPeriod.toString() + " " + signal.toString() + ")";
        return result;
    }
}
