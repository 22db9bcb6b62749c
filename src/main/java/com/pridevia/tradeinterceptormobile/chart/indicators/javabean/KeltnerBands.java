/*
 * Computes upper and lower Keltner band series for a price source. The math is left to a
 * KeltnerCell, and each bar's two values go to resultArray[0] and resultArray[1]. The constructor
 * sets period and factor before it builds the editable parameters and the styles from them.
 * doCalcOnInit makes a fresh cell and then runs doCalcOnUpdate, which appends values for bars not
 * yet seen and recomputes the newest bar. getParamString formats both parameters with a format
 * created in doInitTransient.
 */
package com.pridevia.tradeinterceptormobile.chart.indicators.javabean;

import com.pridevia.charting.indicators.impl.IndicatorPropertyIndex;
import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX.ValueHolder;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.charting.indicators.impl.SeriesToCalculationSourceConverter;
import com.pridevia.indicators.cells.KeltnerCell;
import com.pridevia.localization.Localizer;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;

import java.text.DecimalFormat;

public class KeltnerBands extends AbstractIndicator {
	/**
	 * Band width multiplier, boxed so it can be null; getFactor throws on null and getParamString
	 * returns an empty string instead.
	 */
	private Double factor;
	private KeltnerCell indiCell;
	private DecimalFormat oneDigitPrecisionFormat;

	public KeltnerBands(String indicatorName, Integer indiCode) {
		super(indicatorName, new String[] { "Upper", "Lower" }, indiCode);
		// period and factor are assigned before setDefaultProperties because the property objects
		// are built from their current values, giving defaults of 14 and 2.0.
		period = 14;
		factor = 2.;
		setDefaultProperties();
		setDefaultLevels();
		setDefaultDrawingStyle();
	}

	@Override
	protected void registerChannels() {
		// Channel order matches the result indices and series names: UPPER is 0, LOWER is 1.
		channels.add(KeltnerCell.Channels.UPPER.name());
		channels.add(KeltnerCell.Channels.LOWER.name());
	}

	@Override
	protected void setDefaultProperties() {
		IndicatorPropertyX group1 = new IndicatorPropertyX(this, "Parameters", "", "", IndicatorPropertyType.Croup, null);

		ValueHolder vhPeriod = new ValueHolder(Integer.valueOf(1), Integer.valueOf(Integer.MAX_VALUE), Integer.valueOf(1));
		IndicatorPropertyX periodProperty = new IndicatorPropertyX(this, "Period", "period", period, IndicatorPropertyType.IntField, vhPeriod);

		// The default factor of 2.0 lies between the 0.1 and 15 handed to this ValueHolder.
		ValueHolder vhFactor = new ValueHolder(Double.valueOf(0.1), Double.valueOf(15), Double.valueOf(0.1));
		IndicatorPropertyX factorProperty = new IndicatorPropertyX(this, "Factor", "factor", factor, IndicatorPropertyType.DoubleField, vhFactor);

		IndicatorPropertyX displacementProperty = new IndicatorPropertyX(this, "Displacement", "displacement", displacement, IndicatorPropertyType.IntField, new ValueHolder(Integer.valueOf(0), Integer.valueOf(Integer.MAX_VALUE), Integer.valueOf(1)));

		IndicatorPropertyX applyToProperty = PropertyHelper.getApplyToProperty(this);

		group1.addPropety(periodProperty);
		group1.addPropety(factorProperty);
		group1.addPropety(displacementProperty);
		group1.addPropety(applyToProperty);

		properties.add(group1);
	}

	@Override
	protected void setDefaultDrawingStyle() {
		IndicatorPropertyX upperProperty = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(0), 0, isStandAlone());
		IndicatorPropertyX lowerProperty = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(1), 1, isStandAlone());

		IndicatorPropertyX upColor = upperProperty.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode());
		// One value is written to the ColorUpTrend and ColorDownTrend entries of both bands, so
		// all four entries end up equal.
		upColor.setValue(Integer.valueOf(0xFFFF0000));

		IndicatorPropertyX downColor = upperProperty.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode());
		downColor.setValue(Integer.valueOf(0xFFFF0000));

		upColor = lowerProperty.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode());
		upColor.setValue(Integer.valueOf(0xFFFF0000));

		downColor = lowerProperty.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode());
		downColor.setValue(Integer.valueOf(0xFFFF0000));

		properties.add(upperProperty);
		properties.add(lowerProperty);
	}

	@Override
	protected void doInitTransient() {
		seriesInfo.initShortSeriesNames(new String[] { "Upper", "Lower" });
		// getParamString locks on this field, so it must be set here before any call that reaches
		// the formatting step.
		oneDigitPrecisionFormat = Localizer.getDecimalFormat(1);
	}

	public void setFactor(Double factor) {
		this.factor = factor;
	}

	public Double getFactor() {
		if (factor == null)
			throw new NullPointerException("KeltnerBands(factor is null)");
		return (factor);
	}

	@Override
	protected void doCalcOnInit() {
		createResultLists();

		// The cell captures period and factor now, so a later setFactor takes effect only when
		// doCalcOnInit runs again. The cell must also exist before doCalcOnUpdate uses it.
		indiCell = new KeltnerCell(period, factor, SeriesToCalculationSourceConverter.convert(sourceDescriptor.series));
		doCalcOnUpdate();
	}

	@Override
	protected void doCalcOnUpdate() {
		int itemCount = getSourceDescriptor().source.getItemCount();
		if (itemCount == 0)
			return;

		// Each bar after lastItemAddedOrUpdated goes through initToday and has its bands appended.
		// With lastItemAddedOrUpdated 4 and 7 items, indices 5 and 6 are appended, and then index
		// 6 is refreshed below.
		int last = itemCount - 1;
		OHLCDataItem item;
		while (lastItemAddedOrUpdated < last) {
			item = getSourceDescriptor().source.getOHLCDataItem(++lastItemAddedOrUpdated);

			indiCell.initToday(item);
			double upperBand = indiCell.get(KeltnerCell.Channels.UPPER);
			double lowerBand = indiCell.get(KeltnerCell.Channels.LOWER);

			resultArray[0].add(upperBand);
			resultArray[1].add(lowerBand);
		}
		// The newest bar is fed to updateToday and its stored values are overwritten. set relies
		// on the loop having appended that index in this or an earlier call. When there are no new
		// bars, only this refresh runs.
		if (lastItemAddedOrUpdated == last) {
			item = getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated);
			indiCell.updateToday(item);

			double upperBand = indiCell.get(KeltnerCell.Channels.UPPER);
			double lowerBand = indiCell.get(KeltnerCell.Channels.LOWER);

			resultArray[0].set(lastItemAddedOrUpdated, upperBand);
			resultArray[1].set(lastItemAddedOrUpdated, lowerBand);
		}
	}

	@Override
	public String getParamString() {
		if (period == null || factor == null) {
			return "";
		}
		String factorStr;
		// DecimalFormat is not thread-safe, so the shared instance is locked while formatting.
		// With period 14 the result is "(14 ", then the formatted factor, then ")".
		synchronized (oneDigitPrecisionFormat) {
			factorStr = oneDigitPrecisionFormat.format(factor);
		}
		return ("(" + period.toString() + " " + factorStr + ")");
	}

	@Override
	public String getCellName() {
		return compactCellName(KeltnerCell.class.getSimpleName());
	}

	@Override
	public boolean isStandAlone() {
		return false;
	}
}
