/*
 * Computes a single efficiency-ratio series with a KaufmanEfficiencyRatioCell, always reading each
 * value through calcSource from the OHLC items. The constructor sets a default period of 10 and a
 * decimal precision of 4. doCalcOnInit sets one leading NaN for series 0, creates the result lists
 * and the cell, and then runs the first update. Each update appends values for new items through
 * initToday and overwrites the newest one through updateToday.
 */
package com.pridevia.tradeinterceptormobile.chart.indicators.javabean;

import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.indicators.cells.KaufmanEfficiencyRatioCell;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;

/**
 * JavaBean for KaufmanEfficiencyRatio indicator.
 */
public class KaufmanEfficiencyRatio extends AbstractIndicator {

    /** Calculation cell. */
    private KaufmanEfficiencyRatioCell indiCell;

    public KaufmanEfficiencyRatio(final String name, final Integer suffix) {
        // The series names are passed as null, and suffix is unboxed here, so a null suffix throws
        // NullPointerException.
        super(name, null, suffix.intValue());
        this.period = 10;
        // create default properties
        setDefaultProperties();
        setDefaultLevels();
        setDefaultDrawingStyle();
        // decimalPrecision is set to 4 for this indicator, after the property groups have been
        // built.
        decimalPrecision = 4;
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
        final IndicatorPropertyX defaultPropertyStyleGroup = PropertyHelper.getDefaultPropertyStyleGroup(this, this.getSeriesNames(0), 0, this.isStandAlone());
        this.properties.add(defaultPropertyStyleGroup);
    }

    @Override
    protected void doInitTransient() {
    }

    @Override
    protected void doCalcOnInit() {
    	// The leading NaN count for series 0 is assigned before the result lists are created and
    	// filled.
    	leadingNaNCount[0] = 1;
        createResultLists();
        this.indiCell = new KaufmanEfficiencyRatioCell(this.period);
        doCalcOnUpdate();
    }

    @Override
    protected void doCalcOnUpdate() {
        final int tmpLastItem = getSourceDescriptor().source.getItemCount();
        if (tmpLastItem == 0) {
            return;
        }
        double currValue;
        int currMax = tmpLastItem - 1;
        // Example: with lastItemAddedOrUpdated at 0 and 3 items, indexes 1 and 2 are appended, and
        // index 2 is then recomputed below.
        while (lastItemAddedOrUpdated < currMax) {
            final OHLCDataItem olhcItem = getSourceDescriptor().source.getOHLCDataItem(++lastItemAddedOrUpdated);
            double src = calcSource.get(olhcItem);
            currValue = this.indiCell.initToday(src);
            resultArray[0].add(currValue);
        }

        if (lastItemAddedOrUpdated == currMax) {
            final OHLCDataItem olhcItem = getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated);
            double src = calcSource.get(olhcItem);
            // Running the newest item again through updateToday lets a bar that is still forming
            // replace its earlier value on each call.
            currValue = this.indiCell.updateToday(src);
            resultArray[0].set(currMax, currValue);
        }
    }

    @Override
    public String getCellName() {
        return compactCellName(KaufmanEfficiencyRatioCell.class.getSimpleName());
    }

	@Override
	public boolean isStandAlone() {
		// Always true; this value is also passed to getDefaultPropertyStyleGroup during
		// construction.
		return true;
	}

}
