/*
 * Wraps a stochastic momentum index cell as a two-series chart indicator drawn in its own panel,
 * with reference lines at -40 and 40. The constructor sets period and dPeriod before building the
 * parameter and style groups from them. doCalcOnInit rebuilds the cell from those two periods and
 * fills the series, and doCalcOnUpdate appends values for new source items and recomputes the last
 * one. Series 0 takes the cell's SMI channel, and series 1 takes the value returned by each
 * initToday or updateToday call.
 */
package com.pridevia.tradeinterceptormobile.chart.indicators.javabean;

import com.pridevia.charting.indicators.impl.IndicatorPropertyIndex;
import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX.ValueHolder;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.indicators.cells.StochasticMomentumIndexCell;
import com.pridevia.indicators.cells.StochasticMomentumIndexCell.Channels;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;

public class StochasticMomentumIndex extends AbstractIndicator {
	/**
	 * Second argument to the cell constructor; a null makes getParamString return an empty string
	 * and getDPeriod throw.
	 */
	private Integer dPeriod;
	 
	
    /**
     * Replaced on every doCalcOnInit; doCalcOnUpdate uses it and needs init to have run first.
     */
    private StochasticMomentumIndexCell indiCell;


	public StochasticMomentumIndex(String name, Integer id) {
		super(name, new String[]{"SM Index", "SM Index Smoothed"}, id.intValue());
		// Both periods must be set before setDefaultProperties, which copies them into the
		// properties as initial values.
		this.period = 5;
		this.dPeriod = 3;

		setDefaultProperties();
		setDefaultLevels();
		setDefaultDrawingStyle();
		addLevel(-40.0);
		addLevel(40.0);
		
        this.decimalPrecision = 3;
	}

	@Override
	protected void registerChannels() {
		this.channels.add(Channels.SMI.name());
		this.channels.add(Channels.AVERAGE_SMI.name());
	}
	
	@Override
	protected void setDefaultProperties() {
		IndicatorPropertyX params = new IndicatorPropertyX(this, "Parameters", "", "", IndicatorPropertyType.Croup, null);

		IndicatorPropertyX periodProperty = new IndicatorPropertyX(this, "Period", "period", 
				this.period,
				IndicatorPropertyType.IntField,
				new ValueHolder(1, Integer.MAX_VALUE, 1));
		
		// The ValueHolder here uses 300 where period and displacement use Integer.MAX_VALUE.
		IndicatorPropertyX dProperty = new IndicatorPropertyX(this, "D Period", "dPeriod", 
				this.dPeriod,
				IndicatorPropertyType.IntField,
				new ValueHolder(1, 300, 1));
		
		IndicatorPropertyX disPlacement = new IndicatorPropertyX(this, "Displacement", "displacement", 
				this.displacement,
				IndicatorPropertyType.IntField,
				new ValueHolder(0, Integer.MAX_VALUE, 1));
		
		params.addPropety(periodProperty);
		
		params.addPropety(dProperty);
		
		params.addPropety(disPlacement);
		
		this.properties.add(params);
	}

	@Override
	protected void setDefaultDrawingStyle() {
		IndicatorPropertyX seriesOneStyle = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(0), 0, isStandAlone());
		IndicatorPropertyX seriesTwoStyle = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(1), 1, isStandAlone());
		
		// opaque red (ARGB 0xFFFF0000)
		Integer red = -65536;
        IndicatorPropertyX value = seriesTwoStyle.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode());
        value.setValue(red);

        IndicatorPropertyX colorDownTrend = seriesTwoStyle.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode());
        colorDownTrend.setValue(red);
		
		properties.add(seriesOneStyle);
		properties.add(seriesTwoStyle);
	}

	@Override
	protected void doInitTransient() {
		// These short names differ from the full series names passed to the superclass
		// constructor.
		this.seriesInfo.initShortSeriesNames(new String[]{"Index", "Smoothed"});
	}	
	
	
	public void setDPeriod(Integer newdPeriod) {
		this.dPeriod = newdPeriod;
	}
	public Integer getDPeriod() {
	    if(this.dPeriod == null) {
	    	throw new NullPointerException("StochasticMomentumIndex(dPeriod is null)");
	    }
		return this.dPeriod;
	}
	
	
	@Override	
	protected void doCalcOnInit() {
		createResultLists();

		// The lists are recreated before the new cell is built, so edited periods only take effect
		// on the next init.
		indiCell = new StochasticMomentumIndexCell(this.period, this.dPeriod);
		
		doCalcOnUpdate();
	}

	@Override
	protected void doCalcOnUpdate() {
		int size = getSourceDescriptor().source.getItemCount();

		// Guards against itemCode -1 on an empty source.
		if (size == 0) {
			return;
		} 
		int itemCode = size - 1;
		while (this.lastItemAddedOrUpdated < itemCode) {
			OHLCDataItem data = getSourceDescriptor().source.getOHLCDataItem(++this.lastItemAddedOrUpdated);
			// Each new item is appended to both lists in the same pass, so list index matches item
			// index. The SMI channel is read after the cell has taken the item.
			double twoValue = indiCell.initToday(data);
			double oneValue = indiCell.get(Channels.SMI);
			resultArray[0].add(oneValue);
			resultArray[1].add(twoValue);
		}
		// recalculate the last, still forming item
		if (this.lastItemAddedOrUpdated == itemCode) {
			OHLCDataItem data = getSourceDescriptor().source.getOHLCDataItem(this.lastItemAddedOrUpdated);
			double twoValue = indiCell.updateToday(data);
			double oneValue = indiCell.get(Channels.SMI);
			resultArray[0].set(this.lastItemAddedOrUpdated, oneValue);
			resultArray[1].set(this.lastItemAddedOrUpdated, twoValue);
		}		
	}

    @Override
	public String getParamString() {
        String params = "";
        // With the defaults this yields "(5 3)".
        if (this.period != null && this.dPeriod != null) {
            params = "(" +
                     this.period.toString() + " " +
                     this.dPeriod.toString() + ")";
        }
        return params;
	}

	@Override
	public String getCellName() {
		return compactCellName(StochasticMomentumIndexCell.class.getSimpleName());
	}

	@Override
	public boolean isStandAlone() {
		return true;
	}
}
