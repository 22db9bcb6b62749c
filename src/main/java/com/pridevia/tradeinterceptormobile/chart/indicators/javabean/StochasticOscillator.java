/*
 * Wraps a stochastic oscillator cell as a chart indicator with %K and %D series, drawn in its own
 * panel on a range fixed to 0–100 with reference lines at 80 and 20. The constructor sets the
 * three periods before building the parameter and style groups that read them. doCalcOnInit sets
 * the leading NaN counts from the periods, recreates the result lists and cell, and then fills the
 * series. doCalcOnUpdate appends values for new source items and recomputes the last one. Series 0
 * holds the value returned by initToday or updateToday, and series 1 holds the cell's D channel.
 */
package com.pridevia.tradeinterceptormobile.chart.indicators.javabean;

import com.pridevia.charting.indicators.impl.IndicatorPropertyIndex;
import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX.ValueHolder;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.indicators.cells.StochasticOscillatorCell;
import com.pridevia.indicators.cells.StochasticOscillatorCell.Channels;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;

import java.util.Arrays;

public class StochasticOscillator extends AbstractIndicator {
	/**
	 * Second and third periods passed to the cell; each also competes for the leading NaN count in
	 * doCalcOnInit.
	 */
	private Integer slowingPeriod;
	private Integer dPeriod;
	

    private StochasticOscillatorCell indiCell;
    
	
	public StochasticOscillator(String name, Integer id) {
		super(name, new String[]{"Stochastic Oscillator %K", "Stochastic Oscillator %D"}, id.intValue());
		this.period = 14;
		this.slowingPeriod = 3;
		this.dPeriod = 5;

		// The value range is pinned to 0 and 100 here, unlike the other two stochastic indicators.
		this.fixMax = 100.0;
		this.fixMin = 0.0;
		
		// Runs after the periods are set, because the properties take their initial values from
		// these fields.
		setDefaultProperties();
		setDefaultLevels();
		setDefaultDrawingStyle();
		addLevel(80.0);
		addLevel(20.0);
		
		this.decimalPrecision = 3;
	}

	@Override
	protected void registerChannels() {
		this.channels.add(Channels.K.name());
		this.channels.add(Channels.D.name());
	}
	
	@Override
	protected void setDefaultProperties() {
		IndicatorPropertyX params = new IndicatorPropertyX(this, "Parameters", "", "", IndicatorPropertyType.Croup, null);

		IndicatorPropertyX periodProperty = new IndicatorPropertyX(this, "Period", "period", 
				this.period,
				IndicatorPropertyType.IntField,
				new ValueHolder(1, Integer.MAX_VALUE, 1));
		
		IndicatorPropertyX slowingPeriodProperty = new IndicatorPropertyX(this, "Slowing Period", "slowingPeriod", 
				this.slowingPeriod,
				IndicatorPropertyType.IntField,
				new ValueHolder(1, 300, 1));
		
		IndicatorPropertyX dperiod = new IndicatorPropertyX(this, "DPeriod", "dPeriod", 
				this.dPeriod,
				IndicatorPropertyType.IntField,
				new ValueHolder(1, 300, 1));
		
		IndicatorPropertyX displacement = new IndicatorPropertyX(this, "Displacement", "displacement", 
				this.displacement,
				IndicatorPropertyType.IntField,
				new ValueHolder(0, Integer.MAX_VALUE, 1));
		
		params.addPropety(periodProperty);
		
		params.addPropety(slowingPeriodProperty);
		
		params.addPropety(dperiod);
		
		params.addPropety(displacement);
		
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
		this.seriesInfo.initShortSeriesNames(new String[]{"%K", "%D"});
	}	
	
	@Override	
	protected void doCalcOnInit() {
		// Every entry of leadingNaNCount gets the largest of the three periods, so with 14, 3 and
		// 5 it is 14. The intValue calls throw if any period is null, before the lists are
		// touched.
		Arrays.fill(this.leadingNaNCount,  Math.max(Math.max(this.dPeriod.intValue(), this.slowingPeriod.intValue()), this.period.intValue()));

		createResultLists();

		// A fresh cell is built from the current periods, so edited periods take effect only on
		// the next init.
		indiCell = new StochasticOscillatorCell(this.period, this.slowingPeriod, this.dPeriod);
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
		// Appends one value per list for each unprocessed item in order, keeping list index equal
		// to item index. For example, with 4 items and the counter at 1, items 2 and 3 are added.
		while (this.lastItemAddedOrUpdated < itemCode) {
			OHLCDataItem data = getSourceDescriptor().source.getOHLCDataItem(++this.lastItemAddedOrUpdated);
			// The %K value comes back from initToday, while %D is read from the cell afterwards.
			double oneValue = indiCell.initToday(data);
			double twoValue = indiCell.get(Channels.D);
			resultArray[0].add(oneValue);
			resultArray[1].add(twoValue);
		}
		// recalculate the last, still forming item
		if (this.lastItemAddedOrUpdated == itemCode) {
			OHLCDataItem data = getSourceDescriptor().source.getOHLCDataItem(this.lastItemAddedOrUpdated);
			double oneValue = indiCell.updateToday(data);
			double twoValue = indiCell.get(Channels.D);
			resultArray[0].set(this.lastItemAddedOrUpdated, oneValue);
			resultArray[1].set(this.lastItemAddedOrUpdated, twoValue);
		}		
	}

	
	/**
	 * The value is stored without checking; a null only surfaces in the getter, in getParamString,
	 * or in doCalcOnInit.
	 */
	public void setSlowingPeriod(Integer value) {
		this.slowingPeriod = value;
	}
	public Integer getSlowingPeriod() {
	    if(this.slowingPeriod == null) {
	    	throw new NullPointerException("StohasticOscillator (slowingPeriod is null)");
	    }
		return this.slowingPeriod;
	}
	
	public void setDPeriod(Integer value) {
		this.dPeriod = value;
	}
	public Integer getDPeriod() {
	    if(this.dPeriod == null) {
	    	throw new NullPointerException("StohasticOscillator (dPeriod is null)");
	    }
		return this.dPeriod;
	}

    @Override
	public String getParamString() {
        String params = "";
        // With the defaults this yields "(14 3 5)"; any null period gives an empty string.
        if (this.period != null && this.slowingPeriod != null && this.dPeriod != null) {
            params = "(" +
                     this.period.toString() + " " +
                     this.slowingPeriod.toString() + " " +
                     this.dPeriod.toString() + ")";
        }
        return params;
	}

	@Override
	public String getCellName() {
	    // The reported name is the cell class's simple name passed through compactCellName, not
	    // the indicator's own name.
	    return compactCellName(StochasticOscillatorCell.class.getSimpleName());
	}

	@Override
	public boolean isStandAlone() {
		return true;
	}
}
