/*
 * Computes four series labelled DI+, DI-, DI and ADX from whole OHLC bars through a DMI_ADX_Cell
 * built with the period, which defaults to 14. Each unseen bar goes through initToday and is
 * appended to all four result lists. Then the newest bar goes through updateToday and its four
 * slots are overwritten. Channel registration, series names, style groups and result list indices
 * all use the same order, 0 DI+, 1 DI-, 2 DI, 3 ADX.
 */
package com.pridevia.tradeinterceptormobile.chart.indicators.javabean;

import com.pridevia.charting.indicators.impl.IndicatorPropertyIndex;
import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.charting.indicators.impl.TypeUtility;
import com.pridevia.indicators.cells.DMI_ADX_Cell;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;

public class DMI extends AbstractIndicator {
	
	private DMI_ADX_Cell indiCell;

	public DMI(String name, Integer instrumentId) {
		super(name, new String[] { "DI+", "DI-", "DI", "ADX" }, instrumentId);
		// Must come before setDefaultProperties, which copies the current period into the Period
		// property so it starts at 14.
		period = 14;
        setDefaultProperties();
        setDefaultLevels();
        setDefaultDrawingStyle();
        decimalPrecision = 3;
	}

	/**
	 * The order added here matches resultArray indices 0 to 3 written in doCalcOnUpdate.
	 */
	@Override
	protected void registerChannels() {
		channels.add(DMI_ADX_Cell.Channels.DI_POS.name());
		channels.add(DMI_ADX_Cell.Channels.DI_NEG.name());
		channels.add(DMI_ADX_Cell.Channels.DI.name());
		channels.add(DMI_ADX_Cell.Channels.ADX.name());
	}
	
	@Override
	protected void setDefaultProperties() {
				
		//Parameters
		IndicatorPropertyX parameters = new IndicatorPropertyX(this, "Parameters", "","",IndicatorPropertyType.Croup,null);

		//Periods
		IndicatorPropertyX periodProperty = new IndicatorPropertyX(this, "Period", "period", period, IndicatorPropertyType.IntField,
				new IndicatorPropertyX.ValueHolder(1, Integer.MAX_VALUE, 1));
		
		//displacementProperty
		IndicatorPropertyX displacementProperty = new IndicatorPropertyX(this, "Displacement", "displacement", displacement, IndicatorPropertyType.IntField,
				new IndicatorPropertyX.ValueHolder(0, Integer.MAX_VALUE, 1));
		
		// The editor allows any period from 1 upward and any displacement from 0 upward, in steps
		// of 1.
		parameters.addPropety(periodProperty);
		parameters.addPropety(displacementProperty);
		
		properties.add(parameters);
	}

	@Override
	protected void setDefaultDrawingStyle() {
		IndicatorPropertyX plusPropertyStyleGroup = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(0), 0, isStandAlone());
		IndicatorPropertyX minusPropertyStyleGroup = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(1), 1, isStandAlone());
		IndicatorPropertyX diPropertyStyleGroup = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(2), 2, isStandAlone());
		IndicatorPropertyX adxPropertyStyleGroup = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(3), 3, isStandAlone());
		//plus (green)
		IndicatorPropertyX plusUpTrendColorProperty = plusPropertyStyleGroup.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode());
		// Colors are ARGB with full alpha. Up-trend and down-trend colors are set equal, so the
		// DI+ and DI- lines keep one color whatever the trend.
		plusUpTrendColorProperty.setValue(0xFF00FF00);
		IndicatorPropertyX plusDownTrendColorProperty = plusPropertyStyleGroup.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode());
		plusDownTrendColorProperty.setValue(0xFF00FF00);
		//minus (red)
		IndicatorPropertyX minusUpTrendColorProperty = minusPropertyStyleGroup.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode());
		minusUpTrendColorProperty.setValue(0xFFFF0000);
		IndicatorPropertyX minusDownTrendColorProperty = minusPropertyStyleGroup.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode());
		minusDownTrendColorProperty.setValue(0xFFFF0000);
		//DI (cyan up, red down)
		IndicatorPropertyX diUpTrendColorProperty = diPropertyStyleGroup.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode());
		diUpTrendColorProperty.setValue(0xFF00FFFF);
		IndicatorPropertyX diDownTrendColorProperty = diPropertyStyleGroup.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode());
		diDownTrendColorProperty.setValue(0xFFFF0000);
		// Only DI is switched to a histogram, and the other three series keep the type the helper
		// gives them.
		IndicatorPropertyX diTypeProperty = diPropertyStyleGroup.findStyleProperty(IndicatorPropertyIndex.Type.getCode());
		diTypeProperty.setValue(TypeUtility.Histogram);		
				
		properties.add(plusPropertyStyleGroup);
		properties.add(minusPropertyStyleGroup);
		properties.add(diPropertyStyleGroup);
		properties.add(adxPropertyStyleGroup);
	}

	@Override
    protected void doInitTransient() {
        // Short names repeat the constructor's series names in the same order.
        seriesInfo.initShortSeriesNames(new String[] { "DI+", "DI-", "DI", "ADX" });
	}

	@Override
	protected void doCalcOnInit() {
		createResultLists();
		// A new cell on each init drops earlier state, and a changed period takes effect only on
		// the next init.
		indiCell = new DMI_ADX_Cell(period);
        doCalcOnUpdate();
	}

	@Override
	protected void doCalcOnUpdate() {
		final int lastIndex = getSourceDescriptor().source.getItemCount() - 1;
		if (lastIndex < 0)
			return;

		while (lastItemAddedOrUpdated < lastIndex) {
			final OHLCDataItem item = getSourceDescriptor().source.getOHLCDataItem(++lastItemAddedOrUpdated);
			// initToday returns ADX, and the other three values are read from the cell's channels
			// afterwards. These get calls must follow it so they see this bar's values.
			final double adxValue =indiCell.initToday(item);
			final double diP = indiCell.get(DMI_ADX_Cell.Channels.DI_POS); 
			final double diN = indiCell.get(DMI_ADX_Cell.Channels.DI_NEG);
			final double diValue = indiCell.get(DMI_ADX_Cell.Channels.DI);
			resultArray[0].add(diP);
			resultArray[1].add(diN);
			resultArray[2].add(diValue);
			resultArray[3].add(adxValue);
		}

		// Performs the same channel reads after updateToday, and writes into the existing slot of
		// each list for the newest bar instead of appending.
		if (lastItemAddedOrUpdated == lastIndex) {
			OHLCDataItem tick = getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated);
			final double adxValue = indiCell.updateToday(tick);
			final double diP = indiCell.get(DMI_ADX_Cell.Channels.DI_POS); 
			final double diN = indiCell.get(DMI_ADX_Cell.Channels.DI_NEG);
			final double diValue = indiCell.get(DMI_ADX_Cell.Channels.DI);
			resultArray[0].set(lastItemAddedOrUpdated, diP);
			resultArray[1].set(lastItemAddedOrUpdated, diN);
			resultArray[2].set(lastItemAddedOrUpdated, diValue);
			resultArray[3].set(lastItemAddedOrUpdated, adxValue);
		}
	}

	@Override
	public String getCellName() {
		return compactCellName(DMI_ADX_Cell.class.getSimpleName());
	}

	@Override
	public boolean isStandAlone() {
		return true;
	}
}
