/*
 * Wraps a MomentumCell as a chart indicator with one series and a default period of 14. The
 * constructor builds the editable parameter and style property groups. doCalcOnInit creates the
 * result list and the cell, then hands over to doCalcOnUpdate, which walks the source bars onward
 * from the last one it handled. Each new bar goes through initToday and is appended, and the
 * newest bar is then always recomputed through updateToday, so repeated calls while a bar is still
 * forming overwrite its value instead of adding entries.
 */
package com.pridevia.tradeinterceptormobile.chart.indicators.javabean;

import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.indicators.cells.MomentumCell;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;

public class Momentum extends AbstractIndicator {
	private MomentumCell indiCell;

	public Momentum(String tag, Integer id) {
		super(tag, id.intValue());
		// period must be set before setDefaultProperties, because the Period property is created
		// with whatever value period holds at that moment.
		period = 14;
		setDefaultProperties();
		setDefaultLevels();
		setDefaultDrawingStyle();
		decimalPrecision = 4;
	}

	@Override
	protected void setDefaultProperties() {
		IndicatorPropertyX group = new IndicatorPropertyX(this,
				"Parameters", "", "", IndicatorPropertyType.Croup, null);
		IndicatorPropertyX period_prop = new com.pridevia.charting.indicators.impl.IndicatorPropertyX(this,
				"Period", "period", period, IndicatorPropertyType.IntField, 
				new IndicatorPropertyX.ValueHolder(1, Integer.MAX_VALUE, 1));
		IndicatorPropertyX displ_prop = new IndicatorPropertyX(this,
				"Displacement", "displacement", displacement, IndicatorPropertyType.IntField, 
				new IndicatorPropertyX.ValueHolder(0, Integer.MAX_VALUE, 1));
		IndicatorPropertyX applyToProperty = PropertyHelper.getApplyToProperty(this);
		group.addPropety(period_prop);
		group.addPropety(displ_prop);
		group.addPropety(applyToProperty);
		properties.add(group);

	}

	@Override
	protected void setDefaultDrawingStyle() {
		IndicatorPropertyX majorGroup = PropertyHelper.getDefaultPropertyStyleGroup(
				this, getSeriesNames(0), 0, isStandAlone());
		properties.add(majorGroup);
	}

	@Override
	protected void doCalcOnInit() {
		createResultLists();
		// The cell is built from the current period, so a changed period only takes effect on the
		// next init.
		indiCell = new MomentumCell(period);
		doCalcOnUpdate();
	}

	@Override
	protected void doCalcOnUpdate() {
		int size = getSourceDescriptor().source.getItemCount();
		if (size != 0) {
			// size now holds the last valid item index, and an empty source skips all work.
			size--;
			// Example: with 5 items and lastItemAddedOrUpdated at 2, items 3 and 4 are appended
			// here, and item 4 is then recomputed below.
			while (lastItemAddedOrUpdated < size) {
				OHLCDataItem item = getSourceDescriptor().source.getOHLCDataItem(++lastItemAddedOrUpdated);
				double sourceValue = calcSource.get(item);
				double result = indiCell.initToday(sourceValue);
				resultArray[0].add(result);
			}
			// This is false when the source has shrunk below the last handled index, and then
			// nothing is written.
			if (lastItemAddedOrUpdated == size) {
				OHLCDataItem item = getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated);
				double sourceValue = calcSource.get(item);
				double result = indiCell.updateToday(sourceValue);
				resultArray[0].set(lastItemAddedOrUpdated, result);
			}
		}
	}

	@Override
	protected void doInitTransient() {
	}

	@Override
	public boolean isStandAlone() {
		return true;
	}

	@Override
	public String getCellName() {
		return compactCellName(MomentumCell.class
				.getSimpleName());
	}

}
