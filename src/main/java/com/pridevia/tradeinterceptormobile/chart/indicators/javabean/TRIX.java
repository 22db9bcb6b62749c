/*
 * Computes the TRIX series by reducing each source bar to one number with calcSource and feeding
 * it to a TRIXCell built from period and averageType, storing the results in resultArray[0].
 * doCalcOnInit creates a fresh cell and delegates to doCalcOnUpdate, which appends values for new
 * bars and recomputes the newest bar in place.
 */
package com.pridevia.tradeinterceptormobile.chart.indicators.javabean;

import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.indicators.cells.AverageFactory;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;

/**
 * Implementation of TRIX indicator
 */
public class TRIX extends com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator {

    private com.pridevia.indicators.cells.TRIXCell indiCell;
    /**
     * Defaults to EXPONENTIAL, is offered through the average property, and reaches the
     * calculation only when doCalcOnInit builds a new cell.
     */
    private AverageFactory averageType;

    /**
     * Instantiates a new TRIX.
     *
     * @param name the name
     * @param order the order
     */
    public TRIX(String name, Integer order) {
        super(name, order);
        // period and averageType must be set before setDefaultProperties, which uses their current
        // values as property defaults.
        this.period = 14;
        averageType = AverageFactory.EXPONENTIAL;
        setDefaultProperties();
        setDefaultLevels();
        setDefaultDrawingStyle();
        // Four decimals are used wherever decimalPrecision formats this indicator's values; it is
        // set after the style group has been built.
        decimalPrecision = 4;
    }

    @Override
    protected void setDefaultProperties() {
        IndicatorPropertyX indicatorPropertyGroup = new IndicatorPropertyX(this, "Parameters", "", "", com.pridevia.charting.indicators.impl.IndicatorPropertyType.Croup, null);
        IndicatorPropertyX block_ = new IndicatorPropertyX(this, "Period", "period", period, com.pridevia.charting.indicators.impl.IndicatorPropertyType.IntField, new IndicatorPropertyX.ValueHolder(1, Integer.MAX_VALUE, 1));
        // The average-type and apply-to properties come from the helper; apply-to chooses what
        // calcSource extracts from each bar.
        IndicatorPropertyX averageToProperty = com.pridevia.charting.indicators.impl.PropertyHelper.getAverageToProperty(this, averageType);
        IndicatorPropertyX displacementProperty = new IndicatorPropertyX(this, "Displacement", "displacement", displacement, com.pridevia.charting.indicators.impl.IndicatorPropertyType.IntField, new IndicatorPropertyX.ValueHolder(0, Integer.MAX_VALUE, 1));
        IndicatorPropertyX applyToProperty = com.pridevia.charting.indicators.impl.PropertyHelper.getApplyToProperty(this);
        indicatorPropertyGroup.addPropety(block_);
        indicatorPropertyGroup.addPropety(averageToProperty);
        indicatorPropertyGroup.addPropety(displacementProperty);
        indicatorPropertyGroup.addPropety(applyToProperty);
        properties.add(indicatorPropertyGroup);
    }

    @Override
    protected void setDefaultDrawingStyle() {
        IndicatorPropertyX indicatorPropertyGroup = com.pridevia.charting.indicators.impl.PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(0), 0, isStandAlone());
        this.properties.add(indicatorPropertyGroup);
    }

    @Override
    protected void doCalcOnInit() {
        createResultLists();
        // A new cell discards all earlier TRIX state, so a changed period or average type applies
        // to the whole history.
        this.indiCell = new com.pridevia.indicators.cells.TRIXCell(period, this.averageType);
        doCalcOnUpdate();
    }

    @Override
    protected void doCalcOnUpdate() {
        int count = getSourceDescriptor().source.getItemCount();
        if (count == 0) {
            return;
        }
        int maxCalcedIndex = count - 1;
        // Each new bar is reduced by calcSource, passed to initToday and appended, so result
        // indices match source indices.
        while (this.lastItemAddedOrUpdated < maxCalcedIndex) {
            OHLCDataItem ohlcDataItem = getSourceDescriptor().source.getOHLCDataItem(++this.lastItemAddedOrUpdated);
            double calcedValue = calcSource.get(ohlcDataItem);
            double todaysTRIX = this.indiCell.initToday(calcedValue);
            this.resultArray[0].add(todaysTRIX);
        }
        // The newest bar is recomputed with updateToday and overwritten, so an update of the
        // forming bar never adds a second value.
        if (this.lastItemAddedOrUpdated == maxCalcedIndex) {
            OHLCDataItem ohlcDataItem = getSourceDescriptor().source.getOHLCDataItem(this.lastItemAddedOrUpdated);
            double calcedValue = calcSource.get(ohlcDataItem);
            double todaysTRIX = this.indiCell.updateToday(calcedValue);
            this.resultArray[0].set(this.lastItemAddedOrUpdated, todaysTRIX);
        }
    }

    /**
     * Gets the indicator name (for internal use).
     *
     * @return the indicator name
     */
    @Override
    public String getCellName() {
        return super.compactCellName(com.pridevia.indicators.cells.TRIXCell.class.getSimpleName());
    }

    @Override
    protected void doInitTransient() {
    }

    /**
     * @return true, if is stand alone
     */
    @Override
    public boolean isStandAlone() {
        // Returns true, and setDefaultDrawingStyle passes this value to the style-group helper.
        return true;
    }
}
