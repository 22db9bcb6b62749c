/*
 * Draws two dashed series, Up and Down, from one TrendRiskStopBandCell, configured by a period, a
 * displacement and separate up and down price sources. The indicator is not stand-alone. The
 * constructor passes both series names to the superclass, and registerChannels lists the cell's
 * TIP_UP and TIP_DOWN channels. doInitTransient sets the short series names. For each bar,
 * doCalcOnUpdate stores the value returned by initToday or updateToday in series 1. It stores the
 * TIP_UP channel read right after in series 0, keeping both result lists the same length.
 */
package com.pridevia.tradeinterceptormobile.chart.indicators.javabean;

import com.pridevia.charting.api.CalculationSource;
import com.pridevia.charting.indicators.impl.IndicatorPropertyIndex;
import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.charting.indicators.impl.TypeUtility;
import com.pridevia.indicators.cells.TrendRiskBandGenericCell;
import com.pridevia.indicators.cells.TrendRiskStopBandCell;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;

public class TrendRiskStopBand extends AbstractIndicator {
	private TrendRiskStopBandCell indiCell;
	private CalculationSource calcSourceUp;
	private CalculationSource calcSourceDown;

	public TrendRiskStopBand(String ime, Integer id) {
		// The order of these names fixes the series indexes: 0 is Up and 1 is Down, which the
		// style groups and result lists follow.
		super(ime, new String[]{"TrendRisk Stop Band Up", "TrendRisk Stop Band Down"},id);
		this.period = 14;
		this.calcSourceUp = CalculationSource.HIGH;
		this.calcSourceDown = CalculationSource.LOW;
		this.setDefaultProperties();
		this.setDefaultLevels();
		this.setDefaultDrawingStyle();
	}
	
	@Override
	protected void registerChannels(){
		// Channels are registered in TIP_UP, TIP_DOWN order, matching the series order.
		this.channels.add(TrendRiskBandGenericCell.Channels.TIP_UP.name());
		this.channels.add(TrendRiskBandGenericCell.Channels.TIP_DOWN.name());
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
        IndicatorPropertyX seriesOne = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(0), 0, isStandAlone());
        // Each series gets its own style group built with its index, and both are then set to
        // dashed lines.
        IndicatorPropertyX seriesTwo = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(1), 1, isStandAlone());
        seriesOne.findStyleProperty(IndicatorPropertyIndex.Type.getCode()).setValue(TypeUtility.DashLine);
        seriesTwo.findStyleProperty(IndicatorPropertyIndex.Type.getCode()).setValue(TypeUtility.DashLine);
        this.properties.add(seriesOne);
        this.properties.add(seriesTwo);
	}
	
	@Override
	protected void doInitTransient() {
		// Short names use the same index order as the full series names.
		this.seriesInfo.initShortSeriesNames(new String[] { "Up", "Down" });
	}
	
	protected void doCalcOnInit() {
		createResultLists();
		this.indiCell = new TrendRiskStopBandCell(this.period, this.calcSourceUp, this.calcSourceDown);
		doCalcOnUpdate();
	}

	protected void doCalcOnUpdate() {
		int cnt = getSourceDescriptor().source.getItemCount();
		if (cnt == 0) {
			return;
		}
		cnt--;
		while (this.lastItemAddedOrUpdated < cnt) {
			OHLCDataItem item = getSourceDescriptor().source.getOHLCDataItem(++this.lastItemAddedOrUpdated);
			// get(TIP_UP) must follow initToday so it reads the bar just processed. The returned
			// value goes to series 1 (Down). Example: 3 bars with lastItemAddedOrUpdated at 0
			// appends bars 1 and 2 to both lists.
			double first = this.indiCell.initToday(item);
			double second = this.indiCell.get(TrendRiskBandGenericCell.Channels.TIP_UP);
			this.resultArray[0].add(second);
			this.resultArray[1].add(first);
		}
		// The newest bar is recomputed with updateToday, and both series are overwritten at the
		// same index so they stay aligned.
		if (this.lastItemAddedOrUpdated == cnt) {
			OHLCDataItem item = getSourceDescriptor().source.getOHLCDataItem(this.lastItemAddedOrUpdated);
			double first = this.indiCell.updateToday(item);
			double second = this.indiCell.get(TrendRiskBandGenericCell.Channels.TIP_UP);
			this.resultArray[0].set(this.lastItemAddedOrUpdated, second);
			this.resultArray[1].set(this.lastItemAddedOrUpdated, first);
		}
	}

	public String getCellName() {
		return compactCellName(TrendRiskStopBandCell.class.getSimpleName());
	}

	public boolean isStandAlone() {
		return false;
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
