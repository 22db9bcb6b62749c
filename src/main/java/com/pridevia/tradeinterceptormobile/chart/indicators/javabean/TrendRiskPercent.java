/*
 * Shows a TrendRiskPercentCell as a stand-alone indicator, set by a period, a displacement and
 * separate up and down price sources. By default it is drawn as a histogram with distinct up and
 * down colours. doCalcOnInit builds a new cell from the current fields and passes the source bars
 * through doCalcOnUpdate. That method appends a value to result series 0 for each unseen bar via
 * initToday, then recomputes the newest bar via updateToday.
 */
package com.pridevia.tradeinterceptormobile.chart.indicators.javabean;

import com.pridevia.charting.api.CalculationSource;
import com.pridevia.charting.indicators.impl.IndicatorPropertyIndex;
import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.charting.indicators.impl.TypeUtility;
import com.pridevia.indicators.cells.TrendRiskPercentCell;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;

public class TrendRiskPercent extends AbstractIndicator {
	private TrendRiskPercentCell indiCell;
	private CalculationSource calcSourceUp;
	private CalculationSource calcSourceDown;

	/**
	 * Defaults are assigned before setDefaultProperties because the period property is created
	 * from this.period.
	 */
	public TrendRiskPercent(String ime, Integer id) {
		super(ime, id);
		this.period = 14;
		this.calcSourceUp = CalculationSource.HIGH;
		this.calcSourceDown = CalculationSource.LOW;
		setDefaultProperties();
		setDefaultLevels();
		setDefaultDrawingStyle();
		this.decimalPrecision = 4;
	}

	protected void setDefaultProperties() {
		IndicatorPropertyX parameters = new IndicatorPropertyX(this, "Parameters", "", "", IndicatorPropertyType.Croup, null);

        Integer min=1;
        Integer max = Integer.MAX_VALUE;
		IndicatorPropertyX pPeriod = new IndicatorPropertyX(this, "Period", "period", this.period, IndicatorPropertyType.IntField, new IndicatorPropertyX.ValueHolder(min, max, min));
        IndicatorPropertyX pDis = new IndicatorPropertyX(this, "Displacement", "displacement", this.displacement, IndicatorPropertyType.IntField, new IndicatorPropertyX.ValueHolder(0, max, min));
        IndicatorPropertyX caclSourceProp1 = PropertyHelper.getApplyToProperty(this, "TipUp Source", "calcSourceUp", CalculationSource.HIGH);
        IndicatorPropertyX caclSourceProp2 = PropertyHelper.getApplyToProperty(this, "TipDown Source", "calcSourceDown", CalculationSource.LOW);

        parameters.addPropety(pPeriod);
        parameters.addPropety(pDis);
        parameters.addPropety(caclSourceProp1);
        parameters.addPropety(caclSourceProp2);
        this.properties.add(parameters);

	}

	protected void setDefaultDrawingStyle() {
        // The default style group for series 0 is fetched first, then its up colour, down colour
        // and drawing type are overwritten by property code before it is added.
        IndicatorPropertyX seriesOne = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(0), 0, isStandAlone());
        // opaque green / opaque red as ARGB ints
        seriesOne.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode()).setValue(0xFF00FF00);
        seriesOne.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode()).setValue(0xFFFF0000);
        // Switches the type from the default line style to a histogram.
        seriesOne.findStyleProperty(IndicatorPropertyIndex.Type.getCode()).setValue(TypeUtility.Histogram);
        this.properties.add(seriesOne);
	}
	
	protected void doCalcOnInit() {
		createResultLists();
		// The cell keeps the period and sources given here; later property edits apply only after
		// doCalcOnInit rebuilds it.
		this.indiCell = new TrendRiskPercentCell(this.period, this.calcSourceUp, this.calcSourceDown);
		doCalcOnUpdate();
	}

	protected void doCalcOnUpdate() {
		int cnt = getSourceDescriptor().source.getItemCount();
		if (cnt == 0) {
			return;
		}
		// cnt now holds the last bar index. Example: 4 bars with lastItemAddedOrUpdated at 1
		// appends bars 2 and 3, then bar 3 is recomputed below.
		cnt--;
		while (this.lastItemAddedOrUpdated < cnt) {
			OHLCDataItem item = getSourceDescriptor().source.getOHLCDataItem(++this.lastItemAddedOrUpdated);
			double first = this.indiCell.initToday(item);
			this.resultArray[0].add(first);
		}
		// Runs even when the loop added nothing, so repeated calls keep refreshing the forming
		// bar; if lastItemAddedOrUpdated exceeds cnt, nothing changes.
		if (this.lastItemAddedOrUpdated == cnt) {
			OHLCDataItem item = getSourceDescriptor().source.getOHLCDataItem(this.lastItemAddedOrUpdated);
			double first = this.indiCell.updateToday(item);
			this.resultArray[0].set(this.lastItemAddedOrUpdated, first);
		}
	}

	protected void doInitTransient() {
	}

	public String getCellName() {
		return compactCellName(TrendRiskPercentCell.class.getSimpleName());
	}

	public boolean isStandAlone() {
		return true;
	}
	
	@Override
	public boolean updateVersion(int oldVersion){
		switch (oldVersion) {
			case 6:	{
				IndicatorPropertyX caclSourceProp1 = PropertyHelper.getApplyToProperty(this, "TipUp Source", "calcSourceUp", CalculationSource.HIGH);
				IndicatorPropertyX caclSourceProp2 = PropertyHelper.getApplyToProperty(this, "TipDown Source", "calcSourceDown", CalculationSource.LOW);
				IndicatorPropertyX param = properties.get(0);
				param.addPropety(caclSourceProp1);
				param.addPropety(caclSourceProp2);
				return true;
			}
			default:
				return false;
		}
	}
	
	public boolean checkPremium(){
		return false;
	}
}
