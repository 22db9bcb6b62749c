/*
 * Wraps a NegativeVolumeIndexCell as a chart indicator with one series and four displayed
 * decimals; it has no period. Each OHLCDataItem is passed whole to the cell. doCalcOnUpdate
 * appends results for bars beyond the last handled index, then recomputes the newest bar through
 * updateToday so that its entry stays current while it changes.
 */
package com.pridevia.tradeinterceptormobile.chart.indicators.javabean;

import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.indicators.cells.NegativeVolumeIndexCell;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;

public class NegativeVolumeIndex extends AbstractIndicator {
	private NegativeVolumeIndexCell indiCell;

	public NegativeVolumeIndex(String tag, Integer id) {
		super(tag, id.intValue());
		// No period is set, and the parameter group below offers only displacement and apply-to.
		setDefaultProperties();
		setDefaultLevels();
		setDefaultDrawingStyle();
		decimalPrecision = 4;
	}
	
	@Override
	protected void setDefaultProperties() {
		IndicatorPropertyX group = new com.pridevia.charting.indicators.impl.IndicatorPropertyX(this,
				"Parameters", "", "", IndicatorPropertyType.Croup, null);
		IndicatorPropertyX displ_prop = new IndicatorPropertyX(this,
				"Displacement", "displacement", displacement, IndicatorPropertyType.IntField, 
				new IndicatorPropertyX.ValueHolder(0, Integer.MAX_VALUE, 1));
		IndicatorPropertyX applyToProperty = PropertyHelper.getApplyToProperty(this);
		group.addPropety(displ_prop);
		group.addPropety(applyToProperty);
		properties.add(group);
		
	}
	
	@Override
	protected void setDefaultDrawingStyle() {
		IndicatorPropertyX majorGroup =  PropertyHelper.getDefaultPropertyStyleGroup(
				this, getSeriesNames(0), 0, isStandAlone());
		properties.add(majorGroup);
	}
	
	@Override
	protected void doCalcOnInit() {
		createResultLists();
		// The cell takes no arguments and is rebuilt at each init, so all bars are processed again
		// from the first.
		indiCell = new NegativeVolumeIndexCell();
		doCalcOnUpdate();

	}

	@Override
	protected void doCalcOnUpdate() {
		int size = getSourceDescriptor().source.getItemCount();
		if (size != 0){
		// This converts the item count into the newest index; an empty source skips this block.
		size--;
			while (lastItemAddedOrUpdated < size) {
				OHLCDataItem item = getSourceDescriptor().source.getOHLCDataItem(++lastItemAddedOrUpdated);
				// The whole bar is handed to the cell, and each result is appended in bar order.
				double result = indiCell.initToday(item);				
				resultArray[0].add(result);
			}
			// The newest bar is refreshed even if the loop just added it, and its earlier value is
			// overwritten.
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
		return compactCellName(NegativeVolumeIndexCell.class.getSimpleName());
	}
}
