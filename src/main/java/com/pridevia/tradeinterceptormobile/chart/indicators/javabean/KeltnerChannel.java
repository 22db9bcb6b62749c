/*
 * Produces Mean, Upper and Lower series from a KeltnerChannelCell, stored in resultArray indices
 * 0, 1 and 2 in the same order as the registered channels and series names. There is no factor and
 * no apply-to property; the cell gets only the period, and each bar is passed to it whole.
 * doCalcOnInit builds the cell and then runs doCalcOnUpdate, which appends values for unseen bars
 * and recomputes the newest one.
 */
package com.pridevia.tradeinterceptormobile.chart.indicators.javabean;

import com.pridevia.charting.indicators.impl.IndicatorPropertyIndex;
import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX.ValueHolder;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.indicators.cells.KeltnerChannelCell;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;

public class KeltnerChannel extends AbstractIndicator {

	private KeltnerChannelCell indiCell;

	public KeltnerChannel(String indicatorName, Integer indiCode) {
		super(indicatorName, new String[] { "Mean", "Upper", "Lower" }, indiCode);

		// Set before setDefaultProperties, whose period property is built from this value.
		period = 14;
		setDefaultProperties();
		setDefaultLevels();
		setDefaultDrawingStyle();
	}

	@Override
	protected void registerChannels() {
		channels.add(KeltnerChannelCell.Channels.MEAN.name());
		channels.add(KeltnerChannelCell.Channels.UPPER.name());
		channels.add(KeltnerChannelCell.Channels.LOWER.name());
	}

	@Override
	protected void setDefaultProperties() {
		IndicatorPropertyX group1 = new IndicatorPropertyX(this, "Parameters", "", "", IndicatorPropertyType.Croup, null);

		ValueHolder vh = new ValueHolder(Integer.valueOf(1), Integer.valueOf(Integer.MAX_VALUE), Integer.valueOf(1));
		IndicatorPropertyX periodProperty = new IndicatorPropertyX(this, "Period", "period", period, IndicatorPropertyType.IntField, vh);

		IndicatorPropertyX displacementProperty = new IndicatorPropertyX(this, "Displacement", "displacement", displacement, IndicatorPropertyType.IntField, new ValueHolder(Integer.valueOf(0), Integer.valueOf(Integer.MAX_VALUE), Integer.valueOf(1)));

		group1.addPropety(periodProperty);
		group1.addPropety(displacementProperty);

		properties.add(group1);
	}

	@Override
	protected void setDefaultDrawingStyle() {
		IndicatorPropertyX meanProperty = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(0), 0, isStandAlone());
		IndicatorPropertyX upperProperty = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(1), 1, isStandAlone());
		IndicatorPropertyX lowerProperty = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(2), 2, isStandAlone());

		// The mean gets one color value and both bands get another; each series stores the same
		// value for its up-trend and down-trend entries.
		IndicatorPropertyX upColor = meanProperty.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode());
		upColor.setValue(Integer.valueOf(0xFF00FF00));
		IndicatorPropertyX downColor = meanProperty.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode());
		downColor.setValue(Integer.valueOf(0xFF00FF00));

		upColor = upperProperty.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode());
		upColor.setValue(Integer.valueOf(0xFFFF0000));
		downColor = upperProperty.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode());
		downColor.setValue(Integer.valueOf(0xFFFF0000));

		upColor = lowerProperty.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode());
		upColor.setValue(Integer.valueOf(0xFFFF0000));
		downColor = lowerProperty.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode());
		downColor.setValue(Integer.valueOf(0xFFFF0000));

		properties.add(meanProperty);
		properties.add(upperProperty);
		properties.add(lowerProperty);
	}

	@Override
	protected void doInitTransient() {
		seriesInfo.initShortSeriesNames(new String[] { "Mean", "Upper", "Lower" });
	}

	@Override
	protected void doCalcOnInit() {
		createResultLists();

		// Only period is captured, so a changed period needs doCalcOnInit to rebuild the cell. The
		// cell must exist before doCalcOnUpdate runs.
		indiCell = new KeltnerChannelCell(period);
		doCalcOnUpdate();
	}

	@Override
	protected void doCalcOnUpdate() {
		int itemCount = getSourceDescriptor().source.getItemCount();
		if (itemCount == 0)
			return;

		int last = itemCount - 1;
		OHLCDataItem item;
		// Every bar after lastItemAddedOrUpdated is appended. With 10 items and
		// lastItemAddedOrUpdated 7, indices 8 and 9 are added.
		while (lastItemAddedOrUpdated < last) {
			item = getSourceDescriptor().source.getOHLCDataItem(++lastItemAddedOrUpdated);

			// initToday returns the mean directly; the band values are read from the cell
			// afterwards, so they describe the bar just fed in.
			double mean = indiCell.initToday(item);
			double upper = indiCell.get(KeltnerChannelCell.Channels.UPPER);
			double lower = indiCell.get(KeltnerChannelCell.Channels.LOWER);

			resultArray[0].add(mean);
			resultArray[1].add(upper);
			resultArray[2].add(lower);
		}
		// The newest bar is re-fed through updateToday and its three entries are overwritten. This
		// relies on the loop having appended that index now or in an earlier call; with no new
		// bars, only this step runs.
		if (lastItemAddedOrUpdated == last) {
			item = getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated);
			double mean = indiCell.updateToday(item);
			double upper = indiCell.get(KeltnerChannelCell.Channels.UPPER);
			double lower = indiCell.get(KeltnerChannelCell.Channels.LOWER);

			resultArray[0].set(lastItemAddedOrUpdated, mean);
			resultArray[1].set(lastItemAddedOrUpdated, upper);
			resultArray[2].set(lastItemAddedOrUpdated, lower);
		}
	}

	@Override
	public String getCellName() {
		return compactCellName(KeltnerChannelCell.class.getSimpleName());
	}

	@Override
	public boolean isStandAlone() {
		// This false is passed to each style group built in setDefaultDrawingStyle.
		return false;
	}
}
