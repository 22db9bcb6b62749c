/*
 * Computes an Ultimate Oscillator as one series from three periods, using an
 * UltimateOscillatorCell that takes whole OHLC bars rather than a single price field. doCalcOnInit
 * creates the result list, sets how many leading values are NaN, builds the cell and runs
 * doCalcOnUpdate. That method appends one value per new bar and recomputes the last bar in place,
 * tracked by lastItemAddedOrUpdated. No apply-to property is offered, since calcSource is never
 * read.
 */
package com.pridevia.tradeinterceptormobile.chart.indicators.javabean;

import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.indicators.cells.UltimateOscillatorCell;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;

public class UltimateOscillator extends AbstractIndicator {

	/**
	 * Defaults are 7, 14 and 28. Each has its own range in setDefaultProperties.
	 */
	private Integer period1 = 7;
	private Integer period2 = 14;
	private Integer period3 = 28;
	
	private UltimateOscillatorCell indiCell;
	
    public UltimateOscillator(String imgResource, Integer id) {
        super(imgResource, id);

        setDefaultProperties();
        setDefaultLevels();
        setDefaultDrawingStyle();
        decimalPrecision = 3;
    }

    @Override	protected void setDefaultProperties() {
    	IndicatorPropertyX group = new IndicatorPropertyX(this,
    			"Parameters", "", "", IndicatorPropertyType.Croup, null );

    	// Ranges are 1 to 150 for period1, 2 to 250 for period2 and 4 to 350 for period3. Nothing
    	// here requires period1 to be below period2 or period2 below period3.
    	IndicatorPropertyX pPeriod1 =
				new IndicatorPropertyX(this, "Period1",
						"period1",  period1,
						IndicatorPropertyType.IntField,
						new IndicatorPropertyX.ValueHolder(1, 150, 1));

        IndicatorPropertyX pPeriod2 =
				new IndicatorPropertyX(this, "Period2",
						"period2",  period2,
						IndicatorPropertyType.IntField,
						new IndicatorPropertyX.ValueHolder(2, 250, 1));

        IndicatorPropertyX pPeriod3 =
				new IndicatorPropertyX(this, "Period3",
						"period3",  period3,
						IndicatorPropertyType.IntField,
						new IndicatorPropertyX.ValueHolder(4, 350, 1));

		IndicatorPropertyX pDisplacement =
				new IndicatorPropertyX(this, "Displacement",
						"displacement",  displacement,
						IndicatorPropertyType.IntField,
						new IndicatorPropertyX.ValueHolder(0, Integer.MAX_VALUE, 1));
		
		group.addPropety(pPeriod1);
		group.addPropety(pPeriod2);
		group.addPropety(pPeriod3);
		group.addPropety(pDisplacement);

        properties.add(group);
    }

    @Override
    protected void setDefaultDrawingStyle() {
        IndicatorPropertyX group = PropertyHelper.getDefaultPropertyStyleGroup(this,
                getSeriesNames(0), 0, isStandAlone());
        properties.add(group);
    }


    /**
     * No null or range check is done here. The matching getter throws a NullPointerException when
     * the field is null.
     */
    public void setPeriod1(Integer period1) {
		this.period1 = period1;
	}
	
	public Integer getPeriod1() {
		if (this.period1 != null)
			return period1;
		else
			throw  new NullPointerException("Ultimate oscillator (Period1 is null)");
	}

	public void setPeriod2(Integer period2) {
		this.period2 = period2;
	}
	
	public Integer getPeriod2() {
		if (this.period2 != null)
			return period2;
		else
			throw  new NullPointerException("Ultimate oscillator (Period2 is null)");
	}
	
	public void setPeriod3(Integer period3) {
		this.period3 = period3;
	}
	
	public Integer getPeriod3() {
		if (this.period3 != null)
			return period3;
		else
			throw  new NullPointerException("Ultimate oscillator (Period3 is null)");
	}
	
	@Override protected void doCalcOnInit() {
		createResultLists();

		// The series starts with as many NaN values as the longest period, so the defaults 7, 14
		// and 28 give 28.
		leadingNaNCount[0] = Math.max(Math.max(period1, period2), period3);
		indiCell = new UltimateOscillatorCell(period1, period2, period3);
		doCalcOnUpdate();
	}

	@Override
	protected void doCalcOnUpdate() {
		final int newItemCount = getSourceDescriptor().source.getItemCount();
		if  (newItemCount == 0 ) {
			return;
		}

		for (int i = lastItemAddedOrUpdated; i < newItemCount - 1; i++) {
			OHLCDataItem item = getSourceDescriptor().source.getOHLCDataItem(++lastItemAddedOrUpdated);
			// Passes the whole bar to the cell, not a calcSource value.
			double value = indiCell.initToday(item);
			resultArray[0].add(value);
		}

		if (lastItemAddedOrUpdated == newItemCount - 1) {
			OHLCDataItem newItem = getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated);
			// Recomputes the last bar with updateToday and overwrites the value appended for it.
			double value = indiCell.updateToday(newItem);
			resultArray[0].set(lastItemAddedOrUpdated, value);
		}

	}

	/**
	 * Separates the periods with spaces, giving "(7 14 28)" with the defaults. Returns an empty
	 * string if any period is null.
	 */
	@Override public String getParamString() {
		if (period1 != null && period2 != null && period3 != null)
			return "(" + period1.toString() + " "
					+ period2.toString() + " "
					+ period3.toString()  + ")";
		else
			return "";
	}

    @Override public String getCellName() {
        return compactCellName(UltimateOscillatorCell.class.getSimpleName());
    }

    @Override protected void doInitTransient() {

    }

    /**
     * Always stand-alone, whatever the source.
     */
    @Override public boolean isStandAlone() {
        return true;
    }
}
