/*
 * Produces a balance of power histogram from whole OHLC bars. doCalcOnInit creates the result
 * lists and a BalanceOfPowerCell sized by period, then doCalcOnUpdate appends a value for each new
 * bar and refreshes the newest one. There is no apply-to property, and the cell receives the full
 * bar rather than one selected price.
 */
package com.pridevia.charting.indicators.javabean;

import com.pridevia.charting.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;
import com.pridevia.charting.indicators.impl.IndicatorPropertyIndex;
import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.charting.indicators.impl.TypeUtility;
import com.pridevia.indicators.cells.BalanceOfPowerCell;

public class BalanceOfPower extends AbstractIndicator {
    private static final long serialVersionUID = 5256436472435007105L;

    private transient BalanceOfPowerCell indiCell;

    public BalanceOfPower(String name, Integer id) {
        super(name, id);
        // period is an inherited field. It is set to the same 14 that the Period property below
        // shows as its default.
        period = 14;
        setDefaultProperties();
        setDefaultDrawingStyle();
    }

    private void setDefaultProperties() {
        final IndicatorPropertyX parametersGroup = new IndicatorPropertyX(this, "Parameters", "", "",
                IndicatorPropertyType.Croup);

        final IndicatorPropertyX periodProp = new IndicatorPropertyX(this, "Period", "period", 14, IndicatorPropertyType.IntField);

        parametersGroup.addPropety(periodProp);

        this.properties.add(parametersGroup);
    }

    private void setDefaultDrawingStyle() {
        final IndicatorPropertyX styleBOPGroup = PropertyHelper.getDefaultPropertyStyleGroup(this, this.getSeriesNames(0),
                0, this.isStandAlone());

        // ARGB colors: blue, red
        final IndicatorPropertyX colorUpProp = styleBOPGroup.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode());
        colorUpProp.setValue(-16776961);
        final IndicatorPropertyX colorDownProp = styleBOPGroup.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode());
        colorDownProp.setValue(-65536);

        final IndicatorPropertyX typeProp = styleBOPGroup.findStyleProperty(IndicatorPropertyIndex.Type.getCode());
        // The single series is drawn as a histogram with separate up and down colours.
        typeProp.setValue(TypeUtility.Histogram);

        this.properties.add(styleBOPGroup);
    }

    protected void doInitTransient() {

    }

    protected void doCalcOnInit() {
        this.createResultLists();
        indiCell = new BalanceOfPowerCell(this.period);
        this.doCalcOnUpdate();
    }

    @Override
    protected void doCalcOnUpdate() {
        int last = this.getSourceDescriptor().source.getItemCount() - 1;
        double bop;
        while (lastItemAddedOrUpdated < last) {
            OHLCDataItem value = this.getSourceDescriptor().source.getOHLCDataItem(++lastItemAddedOrUpdated);
            bop = indiCell.initToday(value);
            this.resultArray[0].add(bop);
        }

        if (lastItemAddedOrUpdated == last) {
            OHLCDataItem value = this.getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated);
            bop = indiCell.updateToday(value);
            this.resultArray[0].set(lastItemAddedOrUpdated, bop);
        }

    }

    @Override
    public boolean isStandAlone() {
        return true;
    }
}
