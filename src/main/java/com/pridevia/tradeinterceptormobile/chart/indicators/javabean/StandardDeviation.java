/*
 * Computes a standard deviation series over a fixed period from one price per bar. The constructor
 * sets the period, builds the parameter and style groups, and sets four decimal places for
 * display. doCalcOnInit pairs a deviation cell with its own moving average cell of the same period
 * and then calls doCalcOnUpdate. doCalcOnUpdate appends one value per new bar and then recomputes
 * the newest one in place.
 */
package com.pridevia.tradeinterceptormobile.chart.indicators.javabean;

import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.indicators.cells.SimpleMovingAverageCell;
import com.pridevia.indicators.cells.StandardDeviationCell;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;

public class StandardDeviation extends AbstractIndicator {

	private StandardDeviationCell indiCell;

	public StandardDeviation(String name, Integer suffix) {
		super(name, suffix.intValue());

		// Set before setDefaultProperties, which reads it as the Period property's initial value.
		period = 14;

		// set all default properties
		setDefaultProperties();

		setDefaultLevels();

		// set default drawing style
		setDefaultDrawingStyle();

		decimalPrecision = 4;
	}

	@Override
	protected void setDefaultProperties() {
		// standard deviation parameters
		IndicatorPropertyX parametersGroup = new IndicatorPropertyX(
				this, 
				"Parameters",
				"", 
				"", 
				IndicatorPropertyType.Croup, 
				null);

		IndicatorPropertyX.ValueHolder periodHolder = new IndicatorPropertyX.ValueHolder(1, Integer.MAX_VALUE, 1);

		IndicatorPropertyX periodProperty = new IndicatorPropertyX(
				this, 
				"Period", 
				"period", 
				period, 
				IndicatorPropertyType.IntField,
				periodHolder);
		
		
		IndicatorPropertyX.ValueHolder displHolder = new IndicatorPropertyX.ValueHolder(0, Integer.MAX_VALUE, 1);
		
		IndicatorPropertyX displacement = new IndicatorPropertyX(this, "Displacement", "displacement", this.displacement,
				IndicatorPropertyType.IntField, displHolder);
	
		IndicatorPropertyX applyToProperty = PropertyHelper.getApplyToProperty(this);

		parametersGroup.addPropety(periodProperty);
		parametersGroup.addPropety(displacement);
		parametersGroup.addPropety(applyToProperty);

		properties.add(parametersGroup);
	}

	@Override
	protected void setDefaultDrawingStyle(){
		IndicatorPropertyX sdStyle = PropertyHelper.getDefaultPropertyStyleGroup(this, this.getSeriesNames(0), 0, isStandAlone());
		properties.add(sdStyle);
	}

	@Override
	protected void doCalcOnInit() {
		createResultLists();
		// The deviation cell gets its own fresh average cell built with the same period, so both
		// work over windows of equal length. Period is read only here, so a change needs a new
		// init.
		indiCell = new StandardDeviationCell(period, new SimpleMovingAverageCell(period));

		doCalcOnUpdate();
	}

	@Override
	protected void doCalcOnUpdate() {
		// Uses getItemCount. A count of zero gives -1, which skips the calculation.
		int lastItem = getSourceDescriptor().source.getItemCount() - 1;

		if (lastItem != -1) {

			// add new items
			while (lastItemAddedOrUpdated < lastItem) {
				// Advanced before use, so appended value i belongs to bar i and the list stays as
				// long as the processed bars.
				lastItemAddedOrUpdated++;

				OHLCDataItem item = getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated);
				double source = calcSource.get(item);

				// calc Standard Deviation cell new element
				double sd = indiCell.initToday(source);
				resultArray[0].add(sd);
			}

			// update last item
			if (lastItemAddedOrUpdated == lastItem) {
				// Runs after every loop, so the newest bar is recomputed with updateToday and
				// overwritten rather than appended again.
				OHLCDataItem updatedItem = getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated);
				double source = calcSource.get(updatedItem);

				// calc Standard Deviation cell last element
				double sd = indiCell.updateToday(source);
				resultArray[0].set(lastItemAddedOrUpdated, sd);
			}
		}
	}

	@Override
	public String getCellName() {
		// Built from the cell's class name, so the indicator and its cell share one identifier.
		return compactCellName(StandardDeviationCell.class.getSimpleName());
	}

	@Override
	protected void doInitTransient(){}

	@Override
	public boolean isStandAlone() {
		return true;
	}
}
