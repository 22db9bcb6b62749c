/*
 * Computes one series from a single price value per bar using a CyclePeriodCell, with the value
 * picked by calcSource according to the ApplyTo setting, which starts at median. doCalcOnInit
 * builds fresh result lists and a new cell from the current smoothing factor, then hands off to
 * doCalcOnUpdate. That method appends a value for each unseen bar via initToday, then recomputes
 * the newest bar via updateToday and overwrites it. The two name-mapping methods translate the
 * smoothing factor to and from the server-side name alpha.
 */
package com.pridevia.tradeinterceptormobile.chart.indicators.javabean;

import com.pridevia.charting.api.CalculationSource;
import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.indicators.cells.CyclePeriodCell;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;

public class CyclePeriod extends AbstractIndicator {
	
	private CyclePeriodCell indiCell;
	
	/**
	 * Default 0.07, and the editor limits it to 0.01..1.0 in steps of 0.01. The value is copied
	 * into the cell only in doCalcOnInit, so a later setter call leaves an existing cell
	 * unchanged.
	 */
	private double smoothingFactor = 0.07;

	public CyclePeriod(String name, Integer instrumentId) {
		super(name, null, instrumentId);
        setDefaultProperties();
        setDefaultLevels();
        setDefaultDrawingStyle();
        decimalPrecision = 3;
	}
	
	public double getSmoothingFactor() {
		return smoothingFactor;
	}

	public void setSmoothingFactor(double smoothingFactor) {
		this.smoothingFactor = smoothingFactor;
	}

	@Override
	protected void setDefaultProperties() {
				
		//Parameters
		IndicatorPropertyX parameters = new IndicatorPropertyX(this, "Parameters", "","",IndicatorPropertyType.Croup,null);

		
		//Smoothing Factor
		IndicatorPropertyX smoothingFactorProperty = new IndicatorPropertyX(this, "Smoothing Factor", "smoothingFactor", smoothingFactor, IndicatorPropertyType.DoubleField,
				new IndicatorPropertyX.ValueHolder(0.01, 1.0, 0.01));
		
		//displacementProperty
		IndicatorPropertyX displacementProperty = new IndicatorPropertyX(this, "Displacement", "displacement", displacement, IndicatorPropertyType.IntField,
				new IndicatorPropertyX.ValueHolder(0, Integer.MAX_VALUE, 1));
		
		//ApplyTo default = MEDIAN
		IndicatorPropertyX applyToProperty = PropertyHelper.getApplyToProperty(this);
		// Sets the starting source to MEDIAN, so calcSource yields the bar median unless the user
		// picks another.
		applyToProperty.setValue(CalculationSource.MEDIAN);

		parameters.addPropety(smoothingFactorProperty);
		parameters.addPropety(displacementProperty);
		parameters.addPropety(applyToProperty);
		
		properties.add(parameters);
	}

	@Override
	protected void setDefaultDrawingStyle() {
		IndicatorPropertyX defaultPropertyStyleGroup = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(0), 0, isStandAlone());
		properties.add(defaultPropertyStyleGroup);		
	}

	@Override
    protected void doInitTransient() {
	}

	@Override
	protected void doCalcOnInit() {
        // Series 0 gets a leading-NaN count of 1, set before the result lists and the cell are
        // rebuilt.
        leadingNaNCount[0] = 1;
        createResultLists();
        indiCell = new CyclePeriodCell(smoothingFactor);
        doCalcOnUpdate();
	}

	@Override
	protected void doCalcOnUpdate() {
        final int lastIndex = getSourceDescriptor().source.getItemCount() - 1;
        if (lastIndex < 0)
            return;

        // Appends one value per bar past the last processed one. After the loop
        // lastItemAddedOrUpdated equals lastIndex, so the block below also runs and the newest bar
        // goes through updateToday right after initToday.
        while (lastItemAddedOrUpdated < lastIndex) {
            final OHLCDataItem item = getSourceDescriptor().source.getOHLCDataItem(++lastItemAddedOrUpdated);
            final double value = calcSource.get(item);
            final double tickValue = indiCell.initToday(value);
            resultArray[0].add(tickValue);
        }

        // Recomputes the newest bar, which may still be changing, and replaces its stored value
        // instead of appending. If the source now has fewer items than already processed, nothing
        // is written.
        if (lastItemAddedOrUpdated == lastIndex) {
            final OHLCDataItem tick = getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated);
            final double value = calcSource.get(tick);
            final double tickValue = indiCell.updateToday(value);
            resultArray[0].set(lastItemAddedOrUpdated, tickValue);
        }

	}

	@Override
	public String getCellName() {
		return compactCellName(CyclePeriodCell.class.getSimpleName());
	}

	@Override
	public String getServerFieldName(String fieldName) {
		// Maps smoothingFactor to alpha, and any other name passes through unchanged.
		// getPropertyFieldName applies the reverse mapping, and a null name throws
		// NullPointerException.
		if(fieldName.equals("smoothingFactor")){
			return "alpha";
		}
		return fieldName;
	}
	
	@Override
	public String getPropertyFieldName(String field) {
		if(field.equals("alpha")){
			return "smoothingFactor";
		}
		return field;
	}
	
	@Override
	public boolean isStandAlone() {
		return true;
	}

}
