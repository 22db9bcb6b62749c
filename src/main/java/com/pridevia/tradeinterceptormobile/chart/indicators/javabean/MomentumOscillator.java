/*
 * Wraps a MomentumOscillatorCell as a chart indicator with one series and a default period of 14.
 * The constructor registers the Period, Displacement and apply-to parameters and a default style
 * group. The results are filled incrementally: doCalcOnInit resets the result list and the cell,
 * then calls doCalcOnUpdate. That method appends one value per bar that has not yet been seen,
 * then reruns updateToday on the newest bar so that a still-changing bar keeps a single, current
 * entry.
 */
package com.pridevia.tradeinterceptormobile.chart.indicators.javabean;

import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.indicators.cells.MomentumOscillatorCell;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;

public class MomentumOscillator extends AbstractIndicator {
	private MomentumOscillatorCell indiCell;

	public MomentumOscillator(String tag, Integer id) {
		super(tag, id.intValue());
		// This is assigned before setDefaultProperties so the Period property starts at 14.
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
		IndicatorPropertyX period_prop = new IndicatorPropertyX(this,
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
		// A new cell starts with no history, so after any change of period every bar is fed again
		// from the start.
		indiCell = new MomentumOscillatorCell(period);
		doCalcOnUpdate();

	}

	@Override
	protected void doCalcOnUpdate() {
		int size = getSourceDescriptor().source.getItemCount();
		if (size != 0) {
			// This turns the item count into the index of the newest bar.
			size--;
			// The pre-increment in the next line moves past the last handled bar, so no bar is
			// appended twice.
			while (lastItemAddedOrUpdated < size) {
				OHLCDataItem item = getSourceDescriptor().source.getOHLCDataItem(++lastItemAddedOrUpdated);
				double sourceValue = calcSource.get(item);
				double result = indiCell.initToday(sourceValue);
				resultArray[0].add(result);
			}
			// The newest bar is passed through updateToday even when it was just appended above,
			// and its stored value is replaced.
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
		return compactCellName(MomentumOscillatorCell
				.class.getSimpleName());
	}
}
