/*
 * Computes one series from a single price value per bar, taken through calcSource according to the
 * ApplyTo property, with a DetrendedPriceOscillatorCell built with the period, which defaults to
 * 14. doCalcOnInit rebuilds the result lists and the cell, then calls doCalcOnUpdate. That method
 * appends a value for each unseen bar via initToday and refreshes the newest bar via updateToday.
 */
package com.pridevia.tradeinterceptormobile.chart.indicators.javabean;

import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.indicators.cells.DetrendedPriceOscillatorCell;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;

public class DetrendedPriceOscillator extends AbstractIndicator {

	private DetrendedPriceOscillatorCell indiCell;

	public DetrendedPriceOscillator(String name, Integer instrumentId) {
		// Uses the superclass constructor that takes no series names, unlike the other indicators
		// here.
		super(name, instrumentId);
		// Set before setDefaultProperties so the Period property starts at 14.
		period = 14;
        setDefaultProperties();
        setDefaultLevels();
        setDefaultDrawingStyle();
        decimalPrecision = 4;
	}
	
	@Override
	protected void setDefaultProperties() {
				
		//Parameters
		IndicatorPropertyX parameters = new IndicatorPropertyX(this, "Parameters", "","",IndicatorPropertyType.Croup,null);

		//Periods
		IndicatorPropertyX periodProperty = new IndicatorPropertyX(this, "Period", "period", period, IndicatorPropertyType.IntField,
				new IndicatorPropertyX.ValueHolder(1, Integer.MAX_VALUE, 1));
		
		//displacementProperty
		IndicatorPropertyX displacementProperty = new IndicatorPropertyX(this, "Displacement", "displacement", displacement, IndicatorPropertyType.IntField,
				new IndicatorPropertyX.ValueHolder(0, Integer.MAX_VALUE, 1));
		
		//ApplyTo
		IndicatorPropertyX applyToProperty = PropertyHelper.getApplyToProperty(this);

		parameters.addPropety(periodProperty);
		parameters.addPropety(displacementProperty);
		// ApplyTo keeps the value getApplyToProperty gives it, and no starting source is forced
		// here.
		parameters.addPropety(applyToProperty);
		
		properties.add(parameters);
	}

	@Override
	protected void setDefaultDrawingStyle() {
		IndicatorPropertyX defaultPropertyStyleGroup = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(0), 0, isStandAlone());
		properties.add(defaultPropertyStyleGroup);		
	}

	@Override
    protected void doInitTransient() 
	{
	}

	@Override
	protected void doCalcOnInit() {
		createResultLists();
		// The period is read only here, so editing it leaves calculations unchanged until the next
		// init.
		indiCell = new DetrendedPriceOscillatorCell(period);
		doCalcOnUpdate();
	}

	@Override
	protected void doCalcOnUpdate() {
        final int lastIndex = getSourceDescriptor().source.getItemCount() - 1;
        if (lastIndex < 0)
            return;

        while (lastItemAddedOrUpdated < lastIndex) {
            final OHLCDataItem item = getSourceDescriptor().source.getOHLCDataItem(++lastItemAddedOrUpdated);
            final double value = calcSource.get(item);
            final double tickValue = indiCell.initToday(value);
            resultArray[0].add(tickValue);
        }

        // After the loop this holds whenever the source grew or kept its size, so the newest bar
        // is recomputed and overwritten on every update.
        if (lastItemAddedOrUpdated == lastIndex) {
            final OHLCDataItem tick = getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated);
            final double value = calcSource.get(tick);
            final double tickValue = indiCell.updateToday(value);
            resultArray[0].set(lastItemAddedOrUpdated, tickValue);
        }
	}

	@Override
	public String getCellName() {
		return compactCellName(DetrendedPriceOscillatorCell.class.getSimpleName());
	}
	
	@Override
	public boolean isStandAlone() {
		return true;
	}

}
