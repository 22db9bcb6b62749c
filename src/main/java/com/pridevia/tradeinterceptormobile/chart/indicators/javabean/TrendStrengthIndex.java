/*
 * Shows a TrendStrengthIndexCell as a single-series stand-alone indicator. It is set by a short
 * and a long period (defaults 10 and 100), an averaging type (default exponential), a displacement
 * and the series it is applied to. doCalcOnInit converts the chosen series to a calculation
 * source, builds the cell from the current fields and runs doCalcOnUpdate. That method appends a
 * value per new bar and recomputes the newest bar in place. getParamString renders both periods
 * for display.
 */
package com.pridevia.tradeinterceptormobile.chart.indicators.javabean;

import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.charting.indicators.impl.SeriesToCalculationSourceConverter;
import com.pridevia.indicators.cells.AverageFactory;
import com.pridevia.indicators.cells.TrendStrengthIndexCell;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;

public class TrendStrengthIndex extends AbstractIndicator {
	private TrendStrengthIndexCell indiCell;
	private AverageFactory averageType;
	private Integer shortPeriod;
	private Integer longPeriod;
	
	public TrendStrengthIndex(String ime, Integer id) {
		super(ime, id);
		this.averageType = AverageFactory.EXPONENTIAL;
		this.shortPeriod = Integer.valueOf(10);
		this.longPeriod = Integer.valueOf(100);
		setDefaultProperties();
		setDefaultLevels();
		setDefaultDrawingStyle();
		this.decimalPrecision = 4;
	}

	protected void setDefaultProperties() {
		IndicatorPropertyX parameters = new IndicatorPropertyX(this, "Parameters", "", "", IndicatorPropertyType.Croup, null);
        Integer min=1;
        // This max of 300 bounds both periods; displacement uses its own upper bound of
        // Integer.MAX_VALUE.
        Integer max = 300;
		IndicatorPropertyX pShortPeriod = new IndicatorPropertyX(this, "Short Period", "shortPeriod", this.shortPeriod, IndicatorPropertyType.IntField, new IndicatorPropertyX.ValueHolder(min, max, min));
		IndicatorPropertyX pLongPeriod = new IndicatorPropertyX(this, "Long Period", "longPeriod", this.longPeriod, IndicatorPropertyType.IntField, new IndicatorPropertyX.ValueHolder(min, max, min));
        IndicatorPropertyX pDis = new IndicatorPropertyX(this, "Displacement", "displacement", this.displacement, IndicatorPropertyType.IntField, new IndicatorPropertyX.ValueHolder(0, Integer.MAX_VALUE, min));
        IndicatorPropertyX averageToProp = PropertyHelper.getAverageToProperty(this, this.averageType);
        // Apply-to property built with PropertyHelper's defaults; doCalcOnInit reads the source
        // from sourceDescriptor.series.
        IndicatorPropertyX applyToProp = PropertyHelper.getApplyToProperty(this);
        parameters.addPropety(pShortPeriod);
        parameters.addPropety(pLongPeriod);
        parameters.addPropety(pDis);
        parameters.addPropety(averageToProp);
        parameters.addPropety(applyToProp);
        this.properties.add(parameters);
	}

	protected void setDefaultDrawingStyle() {
        IndicatorPropertyX seriesOne = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(0), 0, isStandAlone());
        this.properties.add(seriesOne);
	}
	
	public void setLongPeriod(Integer newVal){
		this.longPeriod = newVal;
	}
	
	/**
	 * Throws NullPointerException with a message instead of returning null, so callers of either
	 * getter never receive a null period.
	 */
	public Integer getLongPeriod(){
		if(this.longPeriod == null){
			throw new NullPointerException("TrendStrengthIndex (longPeriod is null)");
		}
		return this.longPeriod;
	}
	
	public void setShortPeriod(Integer newVal){
		this.shortPeriod = newVal;
	}

	public Integer getShortPeriod(){
		if(this.shortPeriod == null){
			throw new NullPointerException("TrendStrengthIndex (shortTerm is null)");
		}
		return this.shortPeriod;
	}

	protected void doCalcOnInit() {
		createResultLists();
		// Periods, average type and source are captured here, so setter calls made afterwards
		// affect results only when doCalcOnInit rebuilds the cell.
		this.indiCell = new TrendStrengthIndexCell(this.shortPeriod, this.longPeriod, this.averageType, SeriesToCalculationSourceConverter.convert(this.sourceDescriptor.series));
		doCalcOnUpdate();
	}

	protected void doCalcOnUpdate() {
		int cnt = getSourceDescriptor().source.getItemCount();
		if (cnt == 0) {
			return;
		}
		// cnt is now the last bar index. Example: 6 bars with lastItemAddedOrUpdated at 3 appends
		// bars 4 and 5, then bar 5 is recomputed with updateToday.
		cnt--;
		while (this.lastItemAddedOrUpdated < cnt) {
			OHLCDataItem item = getSourceDescriptor().source.getOHLCDataItem(++this.lastItemAddedOrUpdated);
			double first = this.indiCell.initToday(item);
			this.resultArray[0].add(first);
		}
		// With no new bars, only the newest bar is refreshed; nothing runs if
		// lastItemAddedOrUpdated is past cnt.
		if (this.lastItemAddedOrUpdated == cnt) {
			OHLCDataItem item = getSourceDescriptor().source.getOHLCDataItem(this.lastItemAddedOrUpdated);
			double first = this.indiCell.updateToday(item);
			this.resultArray[0].set(this.lastItemAddedOrUpdated, first);
		}
	}

	protected void doInitTransient() {
	}

	/**
	 * Returns "" when either period is null, otherwise both periods in parentheses, such as "(10
	 * 100)" for the defaults.
	 */
	public String getParamString() {
		if (this.shortPeriod == null || this.longPeriod == null) {
			return "";
		}
		return "(" + this.shortPeriod.toString() + " " + this.longPeriod.toString() + ")";
	}

	public String getCellName() {
		return compactCellName(TrendStrengthIndexCell.class.getSimpleName());
	}

	public boolean isStandAlone() {
		return true;
	}
}
