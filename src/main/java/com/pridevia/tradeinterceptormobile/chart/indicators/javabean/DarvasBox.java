/*
 * Produces Upper and Lower series from whole OHLC bars with a DarvasBoxCell that takes no
 * arguments. The indicator offers no editable parameters and reports displacement as unsupported.
 * Each unseen bar passes through initToday and is appended. Then the newest bar is recomputed with
 * updateToday and overwritten.
 */
package com.pridevia.tradeinterceptormobile.chart.indicators.javabean;

import com.pridevia.charting.indicators.impl.IndicatorPropertyIndex;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.indicators.cells.DarvasBoxCell;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;

public class DarvasBox extends AbstractIndicator {
	
	private DarvasBoxCell indiCell;

	public DarvasBox(String name, Integer instrumentId) {
		super(name, new String[] { "Upper", "Lower" }, instrumentId);
        setDefaultProperties();
        setDefaultLevels();
        setDefaultDrawingStyle();
	}

	@Override
	protected void setDefaultProperties() {
			      // No properties
	}

	@Override
	protected void setDefaultDrawingStyle() {
		IndicatorPropertyX valueProperty1 = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(0), 0, isStandAlone());
		// Only the Lower series gets a color override, red for both trends, while Upper keeps the
		// helper's defaults.
		IndicatorPropertyX valueProperty2 = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(1), 1, isStandAlone());
		
		// lower line in red
		IndicatorPropertyX colorUpTrendProperty2 = valueProperty2.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode());
		colorUpTrendProperty2.setValue(0xFFFF0000);
		IndicatorPropertyX colorDownTrendProperty2 = valueProperty2.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode());
		colorDownTrendProperty2.setValue(0xFFFF0000);		
		
		properties.add(valueProperty1);
		properties.add(valueProperty2);
	}

	@Override
	protected void doInitTransient() {
        seriesInfo.initShortSeriesNames(new String[] { "Upper", "Lower" });
	}

	@Override
	protected void registerChannels() {
		// Registering UPPER and then LOWER matches result indices 0 and 1.
		channels.add(DarvasBoxCell.Channels.UPPER.name()); 
		channels.add(DarvasBoxCell.Channels.LOWER.name());
	}

	@Override
	protected boolean isDisplacementSupported() {
		return false;
	}

	@Override
	protected void doCalcOnInit() {
		createResultLists();
		indiCell = new DarvasBoxCell();
		doCalcOnUpdate();
	}

	@Override
	protected void doCalcOnUpdate() {
		int lastIndex = getSourceDescriptor().source.getItemCount() - 1;
		if (lastIndex < 0)
			return;

		while (lastItemAddedOrUpdated < lastIndex) {
			OHLCDataItem item = getSourceDescriptor().source.getOHLCDataItem(++lastItemAddedOrUpdated);
			// initToday returns the upper value, and the lower value is read from the LOWER
			// channel afterwards, so the get call must come second.
			final double upper = indiCell.initToday(item);
			final double lower = indiCell.get(DarvasBoxCell.Channels.LOWER);
			resultArray[0].add(upper);
			resultArray[1].add(lower);
		}
		// If the source now has fewer items than already processed, neither block runs and stored
		// values stay as they are.
		if (lastItemAddedOrUpdated == lastIndex) {
			OHLCDataItem tick = getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated);
			final double upper = indiCell.updateToday(tick);
			final double lower = indiCell.get(DarvasBoxCell.Channels.LOWER);
			resultArray[0].set(lastItemAddedOrUpdated, upper);
			resultArray[1].set(lastItemAddedOrUpdated, lower);
		}
	}
	
	@Override
	public String getCellName() {
		return compactCellName(DarvasBoxCell.class.getSimpleName());
	}
	
	/**
	 * Returns false, unlike the other indicators here. This flag is passed to each style group in
	 * setDefaultDrawingStyle.
	 */
	@Override
	public boolean isStandAlone() {
		return false;
	}

}
