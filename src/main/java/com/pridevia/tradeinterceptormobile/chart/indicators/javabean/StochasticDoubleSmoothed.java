/*
 * Wraps a double-smoothed stochastic oscillator cell as a chart indicator with two output series,
 * Blau and Bressert, drawn in their own panel. The constructor sets the default periods and then
 * builds the editable parameter group and the two style groups from them. doCalcOnInit builds the
 * cell from the three periods and fills the series. doCalcOnUpdate feeds each new source item
 * through the cell and then recomputes the last item. Both result lists are written in step, with
 * index 0 for Blau and index 1 for Bressert.
 */
package com.pridevia.tradeinterceptormobile.chart.indicators.javabean;

import com.pridevia.charting.indicators.impl.IndicatorPropertyIndex;
import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX.ValueHolder;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.indicators.cells.DoubleSmoothedStochasticOscillatorCell;
import com.pridevia.indicators.cells.DoubleSmoothedStochasticOscillatorCell.Channels;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;

public class StochasticDoubleSmoothed extends AbstractIndicator {
	/**
	 * Passed with period to the cell in doCalcOnInit; a null here makes getParamString return an
	 * empty string and the getter throw.
	 */
	private Integer sPeriod;
	private Integer rPeriod;
	
	
    /**
     * Replaced on every doCalcOnInit, so it carries the running state for one pass over the
     * source; doCalcOnUpdate needs init to have run first.
     */
    private DoubleSmoothedStochasticOscillatorCell indiCell;


	public StochasticDoubleSmoothed(String name, Integer id) {
		super(name, new String[]{"Blau", "Bressert"}, id.intValue());
		// Periods are assigned before setDefaultProperties because that method reads them as the
		// initial property values; called earlier, it would receive null for sPeriod and rPeriod.
		this.period = 14;
		this.sPeriod = 3;
		this.rPeriod = 5;

		setDefaultProperties();
		setDefaultLevels();
		setDefaultDrawingStyle();
		// Reference lines at 80 and 20, added after the default levels are set up.
		addLevel(80.0);
		addLevel(20.0);
		
		this.decimalPrecision = 3;
	}



	@Override
	protected void registerChannels() {
		this.channels.add(Channels.BLAU.name());
		this.channels.add(Channels.BRESSERT.name());
	}



	@Override
	protected void setDefaultProperties() {
		// Only this group is added to properties; the four integer fields below reach the
		// indicator through it.
		IndicatorPropertyX params = new IndicatorPropertyX(this, "Parameters", "", "", IndicatorPropertyType.Croup, null);

		IndicatorPropertyX periodProperty = new IndicatorPropertyX(this, "Period", "period", 
				this.period,
				IndicatorPropertyType.IntField,
				new ValueHolder(1, Integer.MAX_VALUE, 1));
		
		IndicatorPropertyX smoothPeriodProperty = new IndicatorPropertyX(this, "S Period", "sPeriod", 
				this.sPeriod,
				IndicatorPropertyType.IntField,
				new ValueHolder(1, Integer.MAX_VALUE, 1));
		
		IndicatorPropertyX rPeriodProperty = new IndicatorPropertyX(this, "R Period", "rPeriod", 
				this.rPeriod,
				IndicatorPropertyType.IntField,
				new ValueHolder(1, Integer.MAX_VALUE, 1));
		
		IndicatorPropertyX displacement = new IndicatorPropertyX(this, "Displacement", "displacement", 
				this.displacement,
				IndicatorPropertyType.IntField,
				new ValueHolder(0, Integer.MAX_VALUE, 1));
		
		
		params.addPropety(periodProperty);
		params.addPropety(smoothPeriodProperty);
		params.addPropety(rPeriodProperty);
		params.addPropety(displacement);
		
		this.properties.add(params);
	}

	@Override
	protected void setDefaultDrawingStyle() {
		IndicatorPropertyX seriesOneStyle = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(0), 0, isStandAlone());
		IndicatorPropertyX seriesTwoStyle = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(1), 1, isStandAlone());
		
		// opaque red (ARGB 0xFFFF0000)
		Integer red = -65536;
        // Only the second series is recoloured, with both trend colours set to the same red; the
        // first keeps the helper's default style for index 0.
        IndicatorPropertyX value = seriesTwoStyle.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode());
        value.setValue(red);

        IndicatorPropertyX colorDownTrend = seriesTwoStyle.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode());
        colorDownTrend.setValue(red);
		
		properties.add(seriesOneStyle);
		properties.add(seriesTwoStyle);
	}

	@Override
	protected void doInitTransient() {
		this.seriesInfo.initShortSeriesNames(new String[]{"Blau", "Bressert"});
	}	
	
	public void setSPeriod(Integer newsPeriod) {
		this.sPeriod = newsPeriod;
	}
	public Integer getSPeriod() {
	    // Unlike getParamString, which tolerates null, this getter throws, and the setter stores
	    // null without checking.
	    if(this.sPeriod == null) {
	    	throw new NullPointerException("StochasticDoubleSmoothed(sPeriod is null)");
	    }
		return this.sPeriod;
	}

	public void setRPeriod(Integer newrPeriod) {
		this.rPeriod = newrPeriod;
	}
	public Integer getRPeriod() {
	    if(this.rPeriod == null) {
	    	throw new NullPointerException("StochasticDoubleSmoothed(rPeriod is null)");
	    }
		return this.rPeriod;
	}
	
	
	
	@Override
	protected void doCalcOnInit() {
		// The lists are recreated before a new cell is built from the current periods, so changed
		// periods take effect only when this method runs again.
		createResultLists();

		indiCell = new DoubleSmoothedStochasticOscillatorCell(this.period, this.sPeriod, this.rPeriod);
		
		doCalcOnUpdate();
	}

	@Override
	protected void doCalcOnUpdate() {
		int size = getSourceDescriptor().source.getItemCount();

		// An empty source would give itemCode -1, so the method returns and leaves the lists and
		// counter untouched.
		if (size == 0) {
			return;
		} 
		int itemCode = size - 1;
		// Each pass pre-increments the counter and appends one value to each list, keeping list
		// index equal to item index. For example, 6 items with the counter at 3 runs for items 4
		// and 5 and ends with the counter at 5.
		while (this.lastItemAddedOrUpdated < itemCode) {
			OHLCDataItem data = getSourceDescriptor().source.getOHLCDataItem(++this.lastItemAddedOrUpdated);
			indiCell.initToday(data);
			double oneValue = indiCell.get(Channels.BLAU);
			double twoValue = indiCell.get(Channels.BRESSERT);
			resultArray[0].add(oneValue);
			resultArray[1].add(twoValue);
		}
		// recalculate the last, still forming item
		if (this.lastItemAddedOrUpdated == itemCode) {
			OHLCDataItem data = getSourceDescriptor().source.getOHLCDataItem(this.lastItemAddedOrUpdated);
			indiCell.updateToday(data);
			double oneValue = indiCell.get(Channels.BLAU);
			double twoValue = indiCell.get(Channels.BRESSERT);
			resultArray[0].set(this.lastItemAddedOrUpdated, oneValue);
			resultArray[1].set(this.lastItemAddedOrUpdated, twoValue);
		}		
	}

	@Override
	public String getParamString() {
		 String params = "";
	        // With the defaults this yields "(14 3 5)"; any null period gives an empty string
	        // instead of an exception.
	        if (this.period != null && this.sPeriod != null && this.rPeriod != null) {
	            params = "(" +
	                     this.period.toString() + " " +
	                     this.sPeriod.toString() + " " +
	                     this.rPeriod.toString() + ")";
	        }
	        return params;
	}

	@Override
	public String getCellName() {
		return compactCellName(DoubleSmoothedStochasticOscillatorCell.class.getSimpleName());
	}

	@Override
	public boolean isStandAlone() {
		return true;
	}
}
