/*
 * Computes upper and lower Keltner bands per bar from a period, a factor and the chosen apply-to
 * series. doCalcOnInit builds a KeltnerCell and replays all bars through doCalcOnUpdate. That
 * method appends both bands for each unseen bar and then recomputes the newest bar in place.
 * getParamString shows the period and the factor to one decimal through a formatter created in
 * doInitTransient.
 */
package com.pridevia.charting.indicators.javabean;

import android.graphics.Color;

import com.pridevia.charting.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;
import com.pridevia.charting.indicators.impl.IndicatorPropertyIndex;
import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.charting.indicators.impl.SeriesToCalculationSourceConverter;
import com.pridevia.indicators.cells.KeltnerCell;

import java.text.DecimalFormat;

public class KeltnerBands extends AbstractIndicator {
	private static final long serialVersionUID = -8365360457648205626L;

	//--- properties begin ----
	private Double factor;
	/**
	 * Rebuilt in doInitTransient because it is transient; getParamString locks on it, so it must
	 * exist before that call.
	 */
	private transient DecimalFormat oneDigitPrecisionFormat;
	//--- properties end ----

	//--- properties for calculation (transient fields via indiCell) begin ---
	private transient KeltnerCell indiCell;
	//--- properties for calculation (transient fields via indiCell) end ---

	public KeltnerBands(final String tag, final Integer id) {
		super(tag, new String[] { "Upper", "Lower" }, id);

		// default parameters for new instance
		this.period=14;
		// period is inherited from AbstractIndicator; both values repeat the defaults given to the
		// properties below, so keep them in step.
		this.factor=2d;

		this.setDefaultProperties();
		this.setDefaultDrawingStyle();
	}

	private void setDefaultProperties() {
		IndicatorPropertyX parametersGroup = new IndicatorPropertyX(this,
				"Parameters", "", "", IndicatorPropertyType.Croup);
		IndicatorPropertyX periodProp = new IndicatorPropertyX(this,
				"Period", "period", 14, IndicatorPropertyType.IntField);
     	IndicatorPropertyX factorProp = new IndicatorPropertyX(this,
				"Factor", "factor", 2d, IndicatorPropertyType.DoubleField);
		// Selects the price series the bands are computed on; doCalcOnInit converts it with
		// SeriesToCalculationSourceConverter for the cell.
		IndicatorPropertyX applyToProp = PropertyHelper.getApplyToProperty(this);

		parametersGroup.addPropety(periodProp);
		parametersGroup.addPropety(factorProp);
		parametersGroup.addPropety(applyToProp);

		this.properties.add(parametersGroup);
	}
	private void setDefaultDrawingStyle() {

		// Both bands default to red for both up and down trend.
		IndicatorPropertyX styleUpGroup = PropertyHelper.getDefaultPropertyStyleGroup(this, this.getSeriesNames(0), 0, this.isStandAlone());
		IndicatorPropertyX styleDownGroup = PropertyHelper.getDefaultPropertyStyleGroup(this, this.getSeriesNames(1), 1, this.isStandAlone());

		IndicatorPropertyX colorUpProp = styleUpGroup.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode());
		colorUpProp.setValue(Color.RED);
		IndicatorPropertyX colorDownProp = styleUpGroup.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode());
		colorDownProp.setValue(Color.RED);
		colorUpProp = styleDownGroup.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode());
		colorUpProp.setValue(Color.RED);
		colorDownProp = styleDownGroup.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode());
		colorDownProp.setValue(Color.RED);

		this.properties.add(styleUpGroup);
		this.properties.add(styleDownGroup);

	}
	@Override
	protected void doInitTransient() {
		this.seriesInfo.initShortSeriesNames(new String[] { "Upper", "Lower" });
		this.oneDigitPrecisionFormat = new DecimalFormat("0.0");
	}

	public void setFactor(final Double newfactor) {
		this.factor = newfactor;
	}
	public Double getFactor() {
		if (this.factor == null)
			throw new NullPointerException("KeltnerBands(factor is null)");
		return this.factor;
	}

	@Override
	protected void doCalcOnInit() {
		this.createResultLists();
		// The cell keeps the period, factor and source it was built with, so changed parameters
		// only reach the calculation when this runs again.
		this.indiCell = new KeltnerCell(this.period, this.factor, SeriesToCalculationSourceConverter.convert(this.sourceDescriptor.series));
		this.doCalcOnUpdate();
	}
	@Override
	protected void doCalcOnUpdate() {
		final int len = this.getSourceDescriptor().source.getItemCount();
		final int last = len - 1;
		// Appends both bands for each bar after lastItemAddedOrUpdated, keeping list index equal
		// to bar index; with 50 bars and the counter at 47, bars 48 and 49 are added.
		while (this.lastItemAddedOrUpdated < last) {
			final OHLCDataItem value = this.getSourceDescriptor().source.getOHLCDataItem(++this.lastItemAddedOrUpdated);

			this.indiCell.initToday(value);

			final double upper = this.indiCell.get(KeltnerCell.Channels.UPPER);
			final double lower = this.indiCell.get(KeltnerCell.Channels.LOWER);

			this.resultArray[0].add(upper);
			this.resultArray[1].add(lower);
		}
		// The newest bar is recomputed with updateToday and overwritten with set, since its slot
		// was already appended.
		if (this.lastItemAddedOrUpdated == last) {
			final OHLCDataItem value = this.getSourceDescriptor().source.getOHLCDataItem(this.lastItemAddedOrUpdated);
			this.indiCell.updateToday(value);

			final double upper = this.indiCell.get(KeltnerCell.Channels.UPPER);
			final double lower = this.indiCell.get(KeltnerCell.Channels.LOWER);

			this.resultArray[0].set(this.lastItemAddedOrUpdated, upper);
			this.resultArray[1].set(this.lastItemAddedOrUpdated, lower);
		}

	}
	@Override
	public String getParamString() {
		String s;

		if ((this.period == null) || (this.factor == null)) {
			s = "";
		} else {
			// DecimalFormat is not thread-safe, hence the lock; period 14 and factor 2 give "(14
			// 2.0)".
			synchronized (this.oneDigitPrecisionFormat) {
				final String w = this.oneDigitPrecisionFormat.format(this.factor);

				s = "(" + this.period.toString() + " " + w + ")";
			}
		}

		return s;
	}
	@Override
	public boolean isStandAlone() {
		return false;
	}
}
