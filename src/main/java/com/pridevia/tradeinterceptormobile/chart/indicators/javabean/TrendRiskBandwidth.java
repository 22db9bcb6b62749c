/*
 * Shows a TrendRiskBandwidthCell as a single-series, stand-alone indicator set by a period, a
 * normalize flag, a displacement and separate up and down price sources. The constructor sets
 * defaults and builds the editable property groups. doCalcOnInit builds a fresh cell from the
 * current fields and runs doCalcOnUpdate. That method appends a value for each bar not yet
 * processed and recomputes the newest bar. The normalize setting is renamed to and from the
 * server's field name, and updateVersion adds the two source properties when upgrading from
 * version 6.
 */
package com.pridevia.tradeinterceptormobile.chart.indicators.javabean;

import com.pridevia.charting.api.CalculationSource;
import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.indicators.cells.TrendRiskBandwidthCell;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;

public class TrendRiskBandwidth extends AbstractIndicator {
	private TrendRiskBandwidthCell indiCell;
	private boolean normalize;
	private CalculationSource calcSourceUp;
	private CalculationSource calcSourceDown;

	/**
	 * The fields get their defaults before setDefaultProperties runs, because the property objects
	 * are created from the current period and normalize values.
	 */
	public TrendRiskBandwidth(String ime, Integer id) {
		super(ime, id);
		this.period = 14;
		this.normalize = false;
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
		// Period is given min 1 and max Integer.MAX_VALUE; displacement below uses 0 as its lower
		// value.
		IndicatorPropertyX pPeriod = new IndicatorPropertyX(this, "Period", "period", this.period, IndicatorPropertyType.IntField, new IndicatorPropertyX.ValueHolder(min, max, min));
        IndicatorPropertyX pNormalize = new IndicatorPropertyX(this, "Normalize", "normalize", this.normalize, IndicatorPropertyType.ToggleSwitch, null);
        IndicatorPropertyX pDis = new IndicatorPropertyX(this, "Displacement", "displacement", this.displacement, IndicatorPropertyType.IntField, new IndicatorPropertyX.ValueHolder(0, max, min));
        IndicatorPropertyX caclSourceProp1 = PropertyHelper.getApplyToProperty(this, "TipUp Source", "calcSourceUp", CalculationSource.HIGH);
        IndicatorPropertyX caclSourceProp2 = PropertyHelper.getApplyToProperty(this, "TipDown Source", "calcSourceDown", CalculationSource.LOW);

        parameters.addPropety(pPeriod);
        parameters.addPropety(pNormalize);
        parameters.addPropety(pDis);
        parameters.addPropety(caclSourceProp1);
        parameters.addPropety(caclSourceProp2);
        this.properties.add(parameters);
	}

	protected void setDefaultDrawingStyle() {
        IndicatorPropertyX seriesOne = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(0), 0, isStandAlone());
        this.properties.add(seriesOne);
	}

    public boolean isNormalize() {
        return this.normalize;
    }

    public void setNormalize(boolean normalize) {
        this.normalize = normalize;
    }

    /**
     * The cell captures period, normalize and both sources at this moment, so a later setNormalize
     * or period change reaches the results only when doCalcOnInit runs again.
     */
    protected void doCalcOnInit() {
		createResultLists();
		this.indiCell = new TrendRiskBandwidthCell(this.period, this.normalize, this.calcSourceUp, this.calcSourceDown);
		doCalcOnUpdate();
	}

	protected void doCalcOnUpdate() {
		int cnt = getSourceDescriptor().source.getItemCount();
		if (cnt == 0) {
			return;
		}
		// cnt becomes the index of the last bar. Example: with 5 bars and lastItemAddedOrUpdated
		// at 2, the loop appends bars 3 and 4 via initToday, then the block below recomputes bar 4
		// via updateToday.
		cnt--;
		while (this.lastItemAddedOrUpdated < cnt) {
			OHLCDataItem item = getSourceDescriptor().source.getOHLCDataItem(++this.lastItemAddedOrUpdated);
			double first = this.indiCell.initToday(item);
			this.resultArray[0].add(first);
		}
		// With no new bars, only the newest bar is refreshed in place; set indexes by source
		// position, so the result list must hold one entry per processed bar.
		if (this.lastItemAddedOrUpdated == cnt) {
			OHLCDataItem item = getSourceDescriptor().source.getOHLCDataItem(this.lastItemAddedOrUpdated);
			double first = this.indiCell.updateToday(item);
			this.resultArray[0].set(this.lastItemAddedOrUpdated, first);
		}
	}

	protected void doInitTransient() {
	}

	public String getCellName() {
		return compactCellName(TrendRiskBandwidthCell.class.getSimpleName());
	}

	public boolean isStandAlone() {
		return true;
	}
	
	/**
	 * Maps "normalize" to "normalization" and passes any other name through; getPropertyFieldName
	 * is the exact reverse, so both must change together.
	 */
	@Override
	public String getServerFieldName(String clientFieldName) {
		if(clientFieldName.equals("normalize")) return "normalization"; 
		return clientFieldName;
	}
	
	@Override
	public String getPropertyFieldName(String serverFieldName) {
		if(serverFieldName.equals("normalization")) return "normalize"; 
		return serverFieldName;
	}
	
	/**
	 * Appends both source properties to the group at index 0, which setDefaultProperties fills
	 * first; only version 6 returns true.
	 */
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
