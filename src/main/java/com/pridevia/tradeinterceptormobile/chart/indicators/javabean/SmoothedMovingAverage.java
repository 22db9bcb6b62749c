/*
 * Computes a smoothed moving average series whose period, displacement and apply-to settings are
 * exposed as editable properties. Construction sets the default period before the property and
 * style groups read it. doCalcOnInit builds a new cell from the current period and then calls
 * doCalcOnUpdate. doCalcOnUpdate appends a value for each bar not yet processed and then
 * recomputes the newest bar. Values come from an external DoubleList when hasExternalSource is
 * set, and otherwise from calcSource applied to each OHLC item.
 */
package com.pridevia.tradeinterceptormobile.chart.indicators.javabean;

import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.indicators.cells.SmoothedMovingAverageCell;
import com.pridevia.indicators.queues.DoubleList;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;

public class SmoothedMovingAverage extends AbstractIndicator {

	private SmoothedMovingAverageCell indiCell;

	public SmoothedMovingAverage(String name, Integer suffix) {
		super(name, suffix.intValue());

		// Must precede setDefaultProperties, which copies period into the Period property.
		period = 14;

		setDefaultProperties();
		setDefaultLevels();
		setDefaultDrawingStyle();
	}

	@Override
	protected void setDefaultProperties() {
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
	protected void setDefaultDrawingStyle() {
		IndicatorPropertyX maStyle = PropertyHelper.getDefaultPropertyStyleGroup(this, this.getSeriesNames(0), 0, isStandAlone());
		properties.add(maStyle);
	}

	@Override
	protected void doCalcOnInit() {
		createResultLists();
		// The period is read only when the cell is built, so a new period needs another init to
		// apply.
		indiCell = new SmoothedMovingAverageCell(period);

		doCalcOnUpdate();
	}

	@Override
	protected void doCalcOnUpdate() {
		// An empty source yields -1, and the method does nothing.
		int lastItem = getSourceDescriptor().source.size() - 1;

		double smaValue;
		if (lastItem != -1) {

			// add new items
			while (lastItemAddedOrUpdated < lastItem) {
				// Counter and result list advance together in every branch, keeping result index i
				// aligned with bar i. For example, a counter of 4 and a lastItem of 6 appends bars
				// 5 and 6.
				if (hasExternalSource) {
					DoubleList dl = getExternalSource();
					if (dl != null){
						lastItemAddedOrUpdated++;
						smaValue = indiCell.initToday(dl.get(lastItemAddedOrUpdated));
						resultArray[0].add(smaValue);
					} else {
						// The missing external list still produces a NaN row, so alignment holds
						// even though the cell sees no value.
						lastItemAddedOrUpdated++;
						resultArray[0].add(Double.NaN);
					}
				} else {
					lastItemAddedOrUpdated++;
					OHLCDataItem item = getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated);
					double source = calcSource.get(item);
					smaValue = indiCell.initToday(source);				 
					resultArray[0].add(smaValue);
				}
			}

			// update last item
			if (lastItemAddedOrUpdated == lastItem) {
				// After the loop the counter equals lastItem, so the newest bar just appended by
				// initToday is recomputed by updateToday and replaced with set rather than added
				// again.
				if (hasExternalSource) {
					DoubleList dl = getExternalSource();
					if (dl != null){
						smaValue = indiCell.updateToday(dl.get(lastItemAddedOrUpdated));
						resultArray[0].set(lastItem, smaValue);
					} else {
						resultArray[0].set(lastItem, Double.NaN);
					}
				} else {
					OHLCDataItem updatedItem = getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated);
					double source = calcSource.get(updatedItem);
					smaValue = indiCell.updateToday(source);
					resultArray[0].set(lastItem, smaValue);
				}

			}
		}
	}

	@Override
	public boolean isStandAlone() {
		// Read during construction by setDefaultDrawingStyle, so the style group reflects the
		// flag's value at that time.
		return hasExternalSource;
	}

	@Override
	public String getCellName() {
		// Uses the cell's class name, so the indicator and its cell share one identifier.
		return compactCellName(SmoothedMovingAverageCell.class.getSimpleName());
	}

	@Override
	protected void doInitTransient() {}

	@Override
	public boolean supportExternalDataSource() {
		return true;
	}

}
