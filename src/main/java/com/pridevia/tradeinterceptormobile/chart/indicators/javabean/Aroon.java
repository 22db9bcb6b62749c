/*
 * Computes Aroon Up and Aroon Down as two series from one chosen price per bar, with an Aroon cell
 * doing the math. The constructor sets a default period of 14, builds the parameter and style
 * properties, and adds levels at 30 and 70. doCalcOnInit resets the result lists and the cell,
 * then calls doCalcOnUpdate. doCalcOnUpdate appends every bar not yet processed through initToday
 * and reads the Down channel after each call. It then recalculates the latest bar with updateToday
 * and overwrites it in place.
 */
package com.pridevia.tradeinterceptormobile.chart.indicators.javabean;

import com.pridevia.charting.indicators.impl.IndicatorPropertyIndex;
import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.charting.indicators.impl.TypeUtility;
import com.pridevia.indicators.cells.AroonCell;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;

public class Aroon extends AbstractIndicator {

	private AroonCell.ChanneledAroon indiCell;

	/**
	 * Series 0 is named "Aroon Up" and series 1 "Aroon Down". This index order must match the
	 * channel registration order and the order results are written.
	 */
	public Aroon(String id, Integer order) {
		super(id, new String[] { "Aroon Up", "Aroon Down" }, order.intValue());
		// initial settings
		period = 14;
		// period is set before this call so the Period property starts at 14.
		setDefaultProperties();
		setDefaultLevels();
		setDefaultDrawingStyle();
		addLevel(30);
		addLevel(70);
		decimalPrecision = 3;

	}
	
	@Override
	protected void registerChannels() {
		// Up goes first and Down second, matching series indices 0 and 1.
		channels.add(AroonCell.Channels.UP.name());
		channels.add(AroonCell.Channels.DOWN.name());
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

		IndicatorPropertyX displacementProp = new IndicatorPropertyX(
				this,
				"Displacement",
				"displacement",
				displacement,
				IndicatorPropertyType.IntField,
				new IndicatorPropertyX.ValueHolder(0, Integer.MAX_VALUE, 1));

		// The apply-to property picks which price of each bar calcSource reads, and that single
		// value is what the cell receives.
		IndicatorPropertyX applyToProp = PropertyHelper
				.getApplyToProperty(this);

		groupProp.addPropety(periodProp);
		groupProp.addPropety(displacementProp);
		groupProp.addPropety(applyToProp);

		properties.add(groupProp);
	}

	@Override
	protected void setDefaultDrawingStyle() {
		IndicatorPropertyX groupStyle1 = PropertyHelper
				.getDefaultPropertyStyleGroup(this, getSeriesNames(0), 0,
						isStandAlone());

		IndicatorPropertyX groupStyle2 = PropertyHelper
				.getDefaultPropertyStyleGroup(this, getSeriesNames(1), 1,
						isStandAlone());

		// -65536 is opaque red (0xFFFF0000)
		IndicatorPropertyX groupStyle1ColorProp = groupStyle2
				.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode());
		groupStyle1ColorProp.setValue(Integer.valueOf(-65536));

		IndicatorPropertyX groupStyle2ColorProp = groupStyle2
				.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend
						.getCode());
		groupStyle2ColorProp.setValue(Integer.valueOf(-65536));
		IndicatorPropertyX styleTypeProp = groupStyle2
				.findStyleProperty(IndicatorPropertyIndex.Type.getCode());
		styleTypeProp.setValue(TypeUtility.DashLine);

		properties.add(groupStyle1);
		properties.add(groupStyle2);
	}

	@Override
	protected void doInitTransient() {
		seriesInfo.initShortSeriesNames(new String[] { "Up", "Down" });
	}

	@Override
	protected void doCalcOnInit() {
		// Both series record period as their leading NaN count, and this must happen before
		// createResultLists runs.
		leadingNaNCount[0] = period;
		leadingNaNCount[1] = period;
		createResultLists();
		// A new cell is built on every init, so a changed period takes effect and no state from an
		// earlier run carries over.
		indiCell = new AroonCell.ChanneledAroon(period);
		doCalcOnUpdate();
	}

	@Override
	protected void doCalcOnUpdate() {
		int itemCount = getSourceDescriptor().source.getItemCount();
		if (itemCount != 0) {
			int idx = itemCount - 1;
			// Each bar after lastItemAddedOrUpdated is appended exactly once. The Down value is
			// read from the cell right after initToday, so it belongs to the same bar.
			while (lastItemAddedOrUpdated < idx) {
				OHLCDataItem dataItem = getSourceDescriptor().source
						.getOHLCDataItem(++lastItemAddedOrUpdated);
				double src = calcSource.get(dataItem);
				double val = indiCell.initToday(src);
				double val2 = indiCell.get(AroonCell.Channels.DOWN);
				resultArray[0].add(val);
				resultArray[1].add(val2);

			}

			// The last bar is recalculated with updateToday and replaced with set, so a bar that
			// is still changing stays current. A bar the loop just appended also passes through
			// here: with 5 bars and lastItemAddedOrUpdated at 3, bar 4 is added and then updated.
			if (lastItemAddedOrUpdated == idx) {
				OHLCDataItem dataItem = getSourceDescriptor().source
						.getOHLCDataItem(lastItemAddedOrUpdated);
				double src = calcSource.get(dataItem);
				double val = indiCell.updateToday(src);
				double val2 = indiCell.get(AroonCell.Channels.DOWN);
				resultArray[0].set(lastItemAddedOrUpdated, val);
				resultArray[1].set(lastItemAddedOrUpdated, val2);
			}
		}
	}

	@Override
	public String getCellName() {
		return compactCellName(AroonCell.ChanneledAroon.class.getSimpleName());
	}

	@Override
	public boolean isStandAlone() {
		return true;
	}


}
