/*
 * Computes an average of bar ranges as one series. Each whole OHLC bar goes to a range cell built
 * from the period (default 14) and the chosen averaging type (default simple). New bars are
 * appended through initToday, and the last bar is then recalculated with updateToday and
 * overwritten, so the newest bar stays current.
 */
package com.pridevia.tradeinterceptormobile.chart.indicators.javabean;

import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.indicators.cells.AverageFactory;
import com.pridevia.indicators.cells.AverageRangeCell;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;

public class AverageRange extends AbstractIndicator {

	private AverageRangeCell indiCell;

	/**
	 * This value is given to the property editor and to the cell, and the cell reads it only when
	 * doCalcOnInit builds it.
	 */
	private AverageFactory averageType = AverageFactory.SIMPLE;

	public AverageRange(String id, Integer order) {
		super(id, order.intValue());
		// initial settings
		period = 14;
		setDefaultProperties();
		setDefaultLevels();
		setDefaultDrawingStyle();
		decimalPrecision = 4;

	}

	@Override
	protected void setDefaultProperties() {
		IndicatorPropertyX groupProp = new IndicatorPropertyX(this,
				"Parameters", "", "", IndicatorPropertyType.Croup,
				null);

		IndicatorPropertyX periodProp = new IndicatorPropertyX(this,
				"Period", "period", period,
				IndicatorPropertyType.IntField, new IndicatorPropertyX.ValueHolder(1,
						Integer.MAX_VALUE, 1));

		IndicatorPropertyX averageProp = PropertyHelper.getAverageToProperty(this, averageType);

		IndicatorPropertyX displacementProp = new IndicatorPropertyX(
				this,
				"Displacement",
				"displacement",
				displacement,
				IndicatorPropertyType.IntField,
				new IndicatorPropertyX.ValueHolder(0, Integer.MAX_VALUE, 1));

		groupProp.addPropety(periodProp);
		groupProp.addPropety(averageProp);
		groupProp.addPropety(displacementProp);

		properties.add(groupProp);

	}

	@Override
	protected void setDefaultDrawingStyle() {
		IndicatorPropertyX groupStyle = PropertyHelper
				.getDefaultPropertyStyleGroup(this, getSeriesNames(0), 0,
						isStandAlone());
		properties.add(groupStyle);
	}

	@Override
	protected void doInitTransient() {
	}

	@Override
	protected void doCalcOnInit() {
		createResultLists();
		// The cell is rebuilt on each init, so new period or averaging settings apply and no
		// earlier state carries over.
		indiCell = new AverageRangeCell(period, averageType);
		doCalcOnUpdate();
	}

	@Override
	protected void doCalcOnUpdate() {
		int itemCount = getSourceDescriptor().source.getItemCount();
		if (itemCount != 0) {
			int idx = itemCount - 1;
			// Each bar after lastItemAddedOrUpdated is appended once, which keeps the list index
			// equal to the bar index.
			while (lastItemAddedOrUpdated < idx) {
				OHLCDataItem dataItem = getSourceDescriptor().source
						.getOHLCDataItem(++lastItemAddedOrUpdated);

				double val = indiCell.initToday(dataItem);
				resultArray[0].add(val);

			}

			// This also runs right after the loop appends a bar, so that bar is computed by
			// initToday and then again by updateToday.
			if (lastItemAddedOrUpdated == idx) {
				OHLCDataItem dataItem = getSourceDescriptor().source
						.getOHLCDataItem(lastItemAddedOrUpdated);
				double val = indiCell.updateToday(dataItem);
				resultArray[0].set(lastItemAddedOrUpdated, val);
			}
		}
	}

	@Override
	public String getCellName() {
		return compactCellName(AverageRangeCell.class.getSimpleName());
	}

	@Override
	public boolean isStandAlone() {
		return true;
	}
}
