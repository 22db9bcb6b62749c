/*
 * Computes an upper and a lower band from a TrendRiskBandCell fed whole OHLC bars, with the high
 * as the default up source and the low as the default down source. initToday and updateToday
 * return the down value, and the up value is then read from the cell's TIP_UP channel. Results
 * follow the same cursor scheme as other indicators: append each new bar, then recompute the
 * newest one. updateVersion adds the two source properties when the stored version number is 6.
 */
package com.pridevia.tradeinterceptormobile.chart.indicators.javabean;

import com.pridevia.charting.api.CalculationSource;
import com.pridevia.charting.indicators.impl.IndicatorPropertyIndex;
import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.charting.indicators.impl.TypeUtility;
import com.pridevia.indicators.cells.TrendRiskBandCell;
import com.pridevia.indicators.cells.TrendRiskBandGenericCell;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;

public class TrendRiskBand extends AbstractIndicator
{

	private TrendRiskBandCell indiCell;

	/**
	 * Default sources handed to the cell in doCalcOnInit.
	 */
	private CalculationSource calcSourceUp;
	private CalculationSource calcSourceDown;

	public TrendRiskBand(String name, Integer indexNo)
	{
		// Series 0 is the up band and series 1 the down band, matching the order of the result
		// lists and style groups.
		super(name, new String[] { "TrendRisk Band Up", "TrendRisk Band Down" }, indexNo);
		this.period = 14;
		this.calcSourceUp = CalculationSource.HIGH;
		this.calcSourceDown = CalculationSource.LOW;

		setDefaultProperties();
		setDefaultLevels();
		setDefaultDrawingStyle();
	}

	@Override
	// Register the up and down channels
	protected void registerChannels()
	{
		// The channel order, up then down, matches the series order.
		channels.add(TrendRiskBandGenericCell.Channels.TIP_UP.name());
		channels.add(TrendRiskBandGenericCell.Channels.TIP_DOWN.name());
	}

	@Override
	protected void setDefaultProperties()
	{
		IndicatorPropertyX propGroupParams = new IndicatorPropertyX(this, "Parameters", "", "", IndicatorPropertyType.Croup, null);

		IndicatorPropertyX propPeriod = new IndicatorPropertyX(this, "Period", "period", period, IndicatorPropertyType.IntField, new IndicatorPropertyX.ValueHolder(1,
				Integer.MAX_VALUE, 1));
		IndicatorPropertyX propDisplacement = new IndicatorPropertyX(this, "Displacement", "displacement", displacement, IndicatorPropertyType.IntField,
				new IndicatorPropertyX.ValueHolder(0, Integer.MAX_VALUE, 1));

		// Each source property has its own label, field name and default of high or low.
		IndicatorPropertyX propCalcSourceUp = PropertyHelper.getApplyToProperty(this, "TipUp Source", "calcSourceUp", CalculationSource.HIGH);
		IndicatorPropertyX propCalcSourceDown = PropertyHelper.getApplyToProperty(this, "TipDown Source", "calcSourceDown", CalculationSource.LOW);

		propGroupParams.addPropety(propPeriod);
		propGroupParams.addPropety(propDisplacement);
		propGroupParams.addPropety(propCalcSourceUp);
		propGroupParams.addPropety(propCalcSourceDown);

		properties.add(propGroupParams);

	}

	@Override
	protected void setDefaultDrawingStyle()
	{
		// One style group per band, and both default to a dash line.
		IndicatorPropertyX trendLineIndiPropertyStyleGroup = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(0), 0, isStandAlone());
		IndicatorPropertyX trendLineIndiPropertyStyleGroup1 = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(1), 1, isStandAlone());

		IndicatorPropertyX propType = trendLineIndiPropertyStyleGroup.findStyleProperty(IndicatorPropertyIndex.Type.getCode());
		propType.setValue(TypeUtility.DashLine);
		IndicatorPropertyX propType1 = trendLineIndiPropertyStyleGroup1.findStyleProperty(IndicatorPropertyIndex.Type.getCode());
		propType1.setValue(TypeUtility.DashLine);

		properties.add(trendLineIndiPropertyStyleGroup);
		properties.add(trendLineIndiPropertyStyleGroup1);
	}

	@Override
	protected void doInitTransient()
	{
		// Short names in the same up-then-down order as the series.
		seriesInfo.initShortSeriesNames(new String[] { "Up", "Down" });
	}

	@Override
	protected void doCalcOnInit()
	{
		createResultLists();
		// The cell uses the period and sources current at this point.
		indiCell = new TrendRiskBandCell(period, calcSourceUp, calcSourceDown);
		doCalcOnUpdate();
	}

	@Override
	protected void doCalcOnUpdate()
	{
		int sourceItemCount = getSourceDescriptor().source.getItemCount();

		if (sourceItemCount == 0)
			return;

		for (; lastItemAddedOrUpdated < sourceItemCount - 1; ++lastItemAddedOrUpdated)
		{
			OHLCDataItem dataPoint = getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated + 1);

			// TIP_UP is read after initToday returns, so both values come from the same bar.
			double tipDownValue = indiCell.initToday(dataPoint);
			double tipUpValue = indiCell.get(TrendRiskBandGenericCell.Channels.TIP_UP);

			resultArray[0].add(tipUpValue);
			resultArray[1].add(tipDownValue);
		}

		// The newest bar is recomputed in place for both bands.
		if (lastItemAddedOrUpdated == sourceItemCount - 1)
		{
			OHLCDataItem dataPoint = getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated);

			double tipDownValue = indiCell.updateToday(dataPoint);
			double tipUpValue = indiCell.get(TrendRiskBandGenericCell.Channels.TIP_UP);

			resultArray[0].set(lastItemAddedOrUpdated, tipUpValue);
			resultArray[1].set(lastItemAddedOrUpdated, tipDownValue);
		}
	}

	@Override
	public String getCellName()
	{
		return compactCellName(TrendRiskBandCell.class.getSimpleName());
	}

	@Override
	public boolean checkPremium()
	{
		return false;
	}

	@Override
	public boolean isStandAlone()
	{
		return false;
	}

	@Override
	public boolean updateVersion(int version)
	{
		// For version 6, the two source properties are appended to the first group, the Parameters
		// group, and true is returned. Every other version returns false and changes nothing.
		switch (version) {
		case 6:

			IndicatorPropertyX propCalcSourceUp = PropertyHelper.getApplyToProperty(this, "TipUp Source", "calcSourceUp", CalculationSource.HIGH);
			IndicatorPropertyX propCalcSourceDown = PropertyHelper.getApplyToProperty(this, "TipDown Source", "calcSourceDown", CalculationSource.LOW);

			properties.get(0).addPropety(propCalcSourceUp);
			properties.get(0).addPropety(propCalcSourceDown);

			return true;
		}
		return false;
	}

}
