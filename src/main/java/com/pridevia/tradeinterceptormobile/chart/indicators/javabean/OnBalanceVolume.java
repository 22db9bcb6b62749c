/*
 * Wraps an OBVCell as a chart indicator with one series that shows whole numbers. It has no
 * period, and its only parameter is displacement. doCalcOnInit resets the results and the cell and
 * then calls doCalcOnUpdate. That method appends an initToday result for each unhandled bar, then
 * replaces the newest bar's value with an updateToday result.
 */
package com.pridevia.tradeinterceptormobile.chart.indicators.javabean;

import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.indicators.cells.OBVCell;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;

public class OnBalanceVolume extends AbstractIndicator {
	private OBVCell indiCell;

	public OnBalanceVolume(String tag, Integer id) {
		super(tag, id.intValue());
		setDefaultProperties();
		setDefaultLevels();
		setDefaultDrawingStyle();
		// Zero decimals, so values are displayed as whole numbers.
		decimalPrecision = 0;
	}

	@Override
	protected void setDefaultProperties() {
		IndicatorPropertyX group = new IndicatorPropertyX(this,
				"Parameters", "", "", IndicatorPropertyType.Croup, null);
		IndicatorPropertyX displ_prop = new IndicatorPropertyX(this,
				"Displacement", "displacement", displacement, IndicatorPropertyType.IntField, 
				new IndicatorPropertyX.ValueHolder(0, Integer.MAX_VALUE, 1));
		// There is no apply-to property, because the cell reads the whole bar.
		group.addPropety(displ_prop);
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
		// A fresh cell without arguments starts over, so every bar is fed again on each init.
		indiCell = new OBVCell();
		doCalcOnUpdate();

	}

	@Override
	protected void doCalcOnUpdate() {
		int size = getSourceDescriptor().source.getItemCount();
		if (size != 0) {
			size--;
			while (lastItemAddedOrUpdated < size) {
				OHLCDataItem item = getSourceDescriptor().source.getOHLCDataItem(++lastItemAddedOrUpdated);
				// Each unhandled bar is fed in order and its result appended.
				double result = indiCell.initToday(item);
				resultArray[0].add(result);
			}
			// If the source has fewer items than the last handled index plus one, this is skipped
			// and nothing is written.
			if (lastItemAddedOrUpdated == size) {
				OHLCDataItem item = getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated);
				double result = indiCell.updateToday(item);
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
		return compactCellName(OBVCell.class.getSimpleName());
	}
}
